package support

import android.os.Looper
import androidx.core.content.FileProvider
import com.lanverel.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What a platform method replied. */
data class Reply(val kind: String, val value: Any?) {
    override fun toString() = if (kind == "success") "success: $value" else "$kind: $value"
}

/**
 * Plays the Dart side against the app as it starts itself: launches MainActivity (with the media
 * store stand-in registered, as a device has it), sends method calls, collects what the platform
 * sends back and creates platform views. Runs on Robolectric's main thread.
 */
class DartSide {
    val controller: ActivityController<MainActivity>
    val activity: MainActivity
    val engine get() = activity.flutterEngine
    val mediaStore: MediaStoreProvider
    private val received = mutableMapOf<String, MutableList<MethodCall>>()

    init {
        // FileProvider keeps its roots in a static map, which would point into an earlier test's
        // data folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    /** The calls the platform sent to Dart on [channel] so far. */
    fun received(channel: String): List<MethodCall> = received.getOrPut(channel) {
        mutableListOf<MethodCall>().also { calls ->
            engine.dartExecutor.setDartHandler(channel) { call, _ -> synchronized(calls) { calls += call } }
        }
    }

    fun createView(viewType: String, args: Any? = null, viewId: Int = 0): PlatformView =
        engine.platformViewRegistry.createView(activity, viewType, viewId, args)

    /** Sends the call and waits (running the main looper) up to [timeoutMs] for the reply. */
    fun call(channel: String, method: String, args: Any? = null, timeoutMs: Long = 10_000): Reply? =
        replyOf(timeoutMs) { engine.dartExecutor.sendToPlatform(channel, method, args, it) }

    companion object {
        /** Runs [send] with a result and waits up to [timeoutMs] for what it replies. */
        fun replyOf(timeoutMs: Long = 10_000, send: (MethodChannel.Result) -> Unit): Reply? {
            var reply: Reply? = null
            send(object : MethodChannel.Result {
                override fun success(result: Any?) { reply = Reply("success", result) }
                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { reply = Reply("error", "$errorCode $errorMessage") }
                override fun notImplemented() { reply = Reply("notImplemented", null) }
            })
            waitUntil(timeoutMs) { reply != null }
            return reply
        }

        /** Runs the main looper until [done] or the time is up; true when done. */
        fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                if (System.currentTimeMillis() > end) return false
                Thread.sleep(5)
            }
        }
    }
}
