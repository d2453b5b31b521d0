package launcher

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import support.DartSide

/**
 * The start: launches MainActivity under Robolectric as the manifest says and prints the channels
 * and platform-view types it registered. With -Dcall.channel and -Dcall.method it then sends that
 * call as the Dart side would (arguments from -Dcall.args as JSON; numbers with a fraction are
 * Doubles, others Ints), after creating a -Dcall.view platform view when given, and prints the
 * reply and the calls the platform sent back on that channel. Not a test: see README.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        ShadowLog.stream = System.out
        val dart = DartSide()
        println("channels: ${dart.engine.dartExecutor.platformChannels}")
        println("platform views: ${dart.engine.platformViewRegistry.viewTypes}")
        val channel = System.getProperty("call.channel") ?: return
        val method = System.getProperty("call.method") ?: return
        val args = System.getProperty("call.args")?.let { fromJson(JSONTokener(it).nextValue()) }
        System.getProperty("call.view")?.let { println("created view: ${dart.createView(it)}") }
        val received = dart.received(channel)
        val reply = dart.call(channel, method, args, System.getProperty("call.timeout", "30000").toLong())
        println("reply: ${reply?.let { show(it.value).let { value -> "${it.kind} $value" } } ?: "none in time"}")
        DartSide.waitUntil(200) { false }
        synchronized(received) { received.forEach { println("platform called: ${it.method} ${show(it.arguments)}") } }
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }.toMutableMap()
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }.toCollection(ArrayList())
        JSONObject.NULL -> null
        else -> value
    }

    private fun show(value: Any?): String = if (value is ByteArray) "<${value.size} bytes>" else value.toString()
}
