/*
 * Robolectric tests drive two ads method channels through DartSide and check each call's Reply and
 * the events pushed back to Dart. The tests cover a run of the IronSource channel from initialize
 * to a failed show, the activity pause and resume logged under the IronSource tag, and the MAX
 * channel, including calls refused for missing arguments and calls made after detaching.
 */
import io.selvimex.flutter.ads_max.AdsMaxPlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import support.DartSide
import support.Reply

@RunWith(RobolectricTestRunner::class)
class AdsPluginTest {
    private val dart = DartSide()
    private val ok = Reply("success", true)
    private val no = Reply("success", false)

    @Test
    fun ironSourceCallsReplyAndItsEventsReachDart() {
        val channel = "selvimex.io/ads"
        val events = dart.received(channel)
        assertEquals(ok, dart.call(channel, "initialize", mapOf("app_key" to "key", "user_id" to "u1")))
        // The availability event arrives asynchronously after initialize, so the test waits before
        // it reads the event.
        DartSide.waitUntil { events.isNotEmpty() }
        assertEquals("on_rewarded_video_availability_changed" to false, events.last().method to events.last().arguments)
        assertEquals(ok, dart.call(channel, "validate_integration"))
        assertEquals(no, dart.call(channel, "is_rewarded_video_available"))
        assertEquals(Reply("success", "{}"), dart.call(channel, "get_rewarded_video_placement_info", mapOf("placement_name" to "DefaultRewardedVideo")))
        assertEquals(no, dart.call(channel, "is_rewarded_video_placement_capped", mapOf("placement_name" to "DefaultRewardedVideo")))
        assertEquals(ok, dart.call(channel, "set_dynamic_user_id", mapOf("user_id" to "u2")))
        assertEquals(ok, dart.call(channel, "show_rewarded_video"))
        // With no ad available, show still replies true; the failure comes back as a second event
        // whose JSON carries the error text and code.
        DartSide.waitUntil { events.size == 2 }
        assertEquals("on_rewarded_video_ad_show_failed", events.last().method)
        assertEquals("{\"error\":\"No ads to show\",\"errorCode\":509}", events.last().arguments)
        // A name outside the channel's methods is answered with notImplemented.
        assertEquals(Reply("notImplemented", null), dart.call(channel, "show_interstitial"))
    }

    @Test
    fun pauseAndResumeOfTheActivityReachIronSource() {
        ShadowLog.clear()
        dart.controller.pause()
        dart.controller.resume()
        // Only messages starting with "on" are compared, so other output under that tag doesn't
        // affect the check.
        assertEquals(listOf("onPause", "onResume"), ShadowLog.getLogsForTag("IronSource").map { it.msg }.filter { it.startsWith("on") })
    }

    @Test
    fun appLovinCallsReplyAndALoadFailureReachesDart() {
        val channel = "selvimex.io/ads_max"
        val events = dart.received(channel)
        assertEquals(ok, dart.call(channel, "initialize"))
        // Each setter is called first without its argument, which gives false, and then with it,
        // which gives true.
        assertEquals(no, dart.call(channel, "mediation_provider"))
        assertEquals(ok, dart.call(channel, "mediation_provider", mapOf("mediation_provider" to "max")))
        assertEquals(no, dart.call(channel, "user_identifier"))
        assertEquals(ok, dart.call(channel, "user_identifier", mapOf("user_id" to "u1")))
        assertEquals(ok, dart.call(channel, "show_mediation_debugger"))
        assertEquals(no, dart.call(channel, "rewarded_ad_load"))
        assertEquals(no, dart.call(channel, "rewarded_ad_show"))
        assertEquals(no, dart.call(channel, "rewarded_ad_initialize"))
        assertEquals(ok, dart.call(channel, "rewarded_ad_initialize", mapOf("unit_id" to "unit")))
        assertEquals(no, dart.call(channel, "rewarded_ad_is_ready"))
        assertEquals(ok, dart.call(channel, "rewarded_ad_load"))
        DartSide.waitUntil { events.isNotEmpty() }
        // Under the test runner the load ends in a "No fill" event, and the show that follows
        // produces a display failure.
        assertEquals("rewarded_ad_load_failed" to "No fill", events.last().method to events.last().arguments)
        assertEquals(ok, dart.call(channel, "rewarded_ad_show"))
        DartSide.waitUntil { events.size == 2 }
        assertEquals("rewarded_ad_display_failed", events.last().method)
        assertEquals(Reply("notImplemented", null), dart.call(channel, "banner_load"))

        (dart.engine.plugins.get(AdsMaxPlugin::class.java) as AdsMaxPlugin).onDetachedFromActivity()
        // After the detach, the same initialize that succeeded earlier replies false.
        assertEquals(no, dart.call(channel, "initialize"))
    }
}
