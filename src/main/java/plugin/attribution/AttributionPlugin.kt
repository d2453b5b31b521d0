/*
 * Bridges a Flutter method channel to Android. Attaching to the engine stores the application
 * context weakly and registers this object as the channel's handler. Each call is dispatched by
 * the AttributionMethod that its method name maps to. Only the IDFA branch does real work: it
 * fetches the advertising id on an IO coroutine and replies from the Main dispatcher. Every other
 * handled branch replies at once.
 */
package plugin.attribution

import android.content.Context
import attribution.AttributionMethod
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AttributionPlugin answers attribution calls from Flutter.
 *
 * Only the advertising id is looked up; the other calls reply with fixed values.
 */
public class AttributionPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var methodChannel: MethodChannel? = null
    /**
     * Held weakly so the plugin does not keep the context alive; handleIdfa replies null once the
     * reference is cleared or collected.
     */
    private var contextRef: WeakReference<Context>? = null

    private fun sendAttributionData(result: MethodChannel.Result) {
        result.success(null)
    }

    private fun sendAttributionToken(result: MethodChannel.Result) {
        result.success(null)
    }

    private fun handleIdfa(result: MethodChannel.Result) {
        val context = contextRef?.get()
        if (context == null) {
            result.success(null)
            return
        }

        // Use coroutine for Google Play Services call: look the id up off the main thread,
        // then reply on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // This lookup blocks, which is why it runs on Dispatchers.IO.
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                launch(Dispatchers.Main) {
                    result.success(adInfo.id)
                }
            } catch (e: Exception) {
                launch(Dispatchers.Main) {
                    result.success(null)
                }
            }
        }
    }

    private fun sendIdfaPermission(result: MethodChannel.Result) {
        // Reports authorized without asking the user; requestIdfaPermission below replies the same
        // way.
        result.success("authorized")
    }

    private fun requestIdfaPermission(result: MethodChannel.Result) {
        result.success("authorized")
    }

    private fun sendIdfv(result: MethodChannel.Result) {
        result.success(null)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The application context is used, so the stored reference is not tied to an activity.
        contextRef = WeakReference(flutterPluginBinding.applicationContext)

        methodChannel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "selvimex.io/attribution_plugin",
        )
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        contextRef = null

        methodChannel?.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Every branch answers the result exactly once, including the asynchronous IDFA path.
        when (AttributionMethod.fromValue(call.method)) {
            AttributionMethod.IDFV -> sendIdfv(result)
            AttributionMethod.IDFA -> handleIdfa(result)
            AttributionMethod.IDFA_PERMISSION -> sendIdfaPermission(result)
            AttributionMethod.IDFA_PERMISSION_REQUEST -> requestIdfaPermission(result)
            AttributionMethod.ATTRIBUTION_TOKEN -> sendAttributionToken(result)
            AttributionMethod.ATTRIBUTION_DATA -> sendAttributionData(result)
            else -> result.notImplemented()
        }
    }
}
