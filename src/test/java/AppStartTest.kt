import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.DartSide

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startRegistersEveryChannelAndViewType() {
        val dart = DartSide()
        assertEquals(
            setOf(
                "LanverelPlugin", "selvimex.io/photofilters", "selvimex.io/mivavan", "selvimex.io/share",
                "selvimex.io/ads", "selvimex.io/ads_max", "selvimex.io/purchases", "selvimex.io/attribution_plugin"
            ),
            dart.engine.dartExecutor.platformChannels
        )
        assertEquals(setOf("photo_filters_view", "video_filters_view"), dart.engine.platformViewRegistry.viewTypes)
    }
}
