/*
 * Tests the attribution channel: "idfa" replies one random UUID that repeats on later calls and
 * becomes null once the activity is destroyed, while the other methods give fixed answers or none.
 */
import io.flutter.plugin.common.MethodCall
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.attribution.AttributionPlugin
import support.DartSide
import support.Reply

@RunWith(RobolectricTestRunner::class)
class AttributionPluginTest {
    private val channel = "selvimex.io/attribution_plugin"
    private val dart = DartSide()

    @Test
    fun advertisingIdIsOneUuidAndNullOnceDetached() {
        val id = dart.call(channel, "idfa")!!.value as String
        // Throws, and so fails the test, if the reply is not a well-formed UUID.
        UUID.fromString(id)
        assertEquals(Reply("success", id), dart.call(channel, "idfa"))

        val plugin = dart.engine.plugins.get(AttributionPlugin::class.java) as AttributionPlugin
        // After the controller is destroyed the plugin instance is called directly, and
        // DartSide.replyOf captures what it replies.
        dart.controller.destroy()
        assertEquals(Reply("success", null), DartSide.replyOf { plugin.onMethodCall(MethodCall("idfa", null), it) })
    }

    @Test
    fun fixedAnswers() {
        for (method in listOf("idfv", "attribution_token", "attribution_data")) {
            assertEquals(Reply("success", null), dart.call(channel, method))
        }
        assertEquals(Reply("success", "authorized"), dart.call(channel, "idfa_permission"))
        assertEquals(Reply("success", "authorized"), dart.call(channel, "idfa_permission_request"))
        assertEquals(Reply("notImplemented", null), dart.call(channel, "skad_network"))
    }
}
