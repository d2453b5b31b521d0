/*
 * Robolectric tests of the video channel "selvimex.io/mivavan" and its "video_filters_view"
 * platform view. Path exports go through the export helper. It sends a call, collects the progress
 * messages sent back during it and reads the output file. GpuTranscoder.last holds the most recent
 * transcode job, so a test can inspect the filter, output size and bitrate it was given. View
 * calls are checked on the player and renderer behind the view's GPUPlayerView child. Cancels are
 * timed against a running export by holding the media store's lock.
 */
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import app.filter.gl.ContrastFilter
import app.filter.gl.ExposureFilter
import app.filter.gl.FilterGroup
import app.filter.gl.GPUFilter
import app.filter.gl.LutFilter
import app.filter.gl.ShadowsFilter
import app.filter.gl.TemperatureFilter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.video.VideoSize
import io.selvimex.android.mivavan.player.GPUPlayerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import playback.PlayerRenderer
import playback.PlayerScaleType
import support.DartSide
import support.Images
import support.Reply
import video.composer.GpuTranscoder

@RunWith(RobolectricTestRunner::class)
class MivaVanPluginTest {
    private val channel = "selvimex.io/mivavan"
    private val dart = DartSide()
    private val dir = dart.activity.cacheDir
    /**
     * 300,000 bytes that count up and wrap, so a copy that drops or reorders bytes fails the
     * content check in export.
     */
    private val source = File(dir, "source.mp4").apply { writeBytes(ByteArray(300_000) { it.toByte() }) }
    private val sourceUri = Uri.fromFile(source).toString()
    private val lut = Images.pngFile(dir, "lut.png", 8, 8)

    private fun export(method: String, args: Map<String, Any>): File {
        // received keeps growing with the channel's messages; its size before the call marks where
        // this export's messages start.
        val received = dart.received(channel)
        val before = received.size
        val reply = dart.call(channel, method, mapOf("path" to sourceUri) + args)!!
        val progress = received.drop(before)
        // Progress must open at exactly 0.0 and close at 1.0, and every message must be named
        // after the method plus "_progress".
        assertEquals(0.0, progress.first().arguments)
        assertEquals(1.0, progress.last().arguments)
        assertTrue(progress.all { it.method == "${method}_progress" })
        return File(reply.value as String).also { assertTrue(it.readBytes().contentEquals(source.readBytes())) }
    }

    @Test
    fun pathExportsSendProgressAndReplyTheOutputPathHoldingTheVideo() {
        export("path_apply_lut", mapOf("lut_path" to lut, "lut_intensity" to 50.0, "file_name" to "lut.mp4"))
        // Intensity is sent on a 0–100 scale and reaches the filter divided by 100: 50.0 becomes
        // 0.5.
        assertEquals(0.5f, (GpuTranscoder.last!!.filter as LutFilter).intensity)
        export("path_apply_lut", mapOf("lut_path" to lut, "lut_intensity" to 0.0, "file_name" to "none.mp4"))
        // An intensity of 0 leaves no LUT at all, only the plain pass-through filter.
        assertEquals(GPUFilter::class, GpuTranscoder.last!!.filter::class)

        val out = export("path_apply_filters", mapOf("contrast" to 50.0, "exposure" to 2.0, "temperature" to -50.0, "shadows" to 10.0))
        // Without "folder_name" the output lands in a folder named "video".
        assertEquals("video", out.parentFile!!.name)
        val filters = (GpuTranscoder.last!!.filter as FilterGroup).filters
        // The chain order is fixed by the plugin, not by the order of keys in the argument map.
        assertEquals(listOf(ExposureFilter::class, ContrastFilter::class, ShadowsFilter::class, TemperatureFilter::class), filters.map { it::class })
        // The temperature value -50 becomes 4000 through the temperature curve, as in CurvesTest.
        assertEquals(4000f, (filters[3] as TemperatureFilter).curve)
        export("path_apply_filters", mapOf("file_name" to "plain.mp4"))
        assertEquals(GPUFilter::class, GpuTranscoder.last!!.filter::class)
    }

    @Test
    fun aCancelRepliesTrueAndDeletesTheOutputOfARunningExportOnly() {
        // With "folder_name" set to "clips", the output goes to Movies/clips under external
        // storage.
        val output = File(Environment.getExternalStorageDirectory(), "Movies/clips/cut.mp4")
        for (method in listOf("path_apply_lut", "path_apply_filters")) {
            // The export opens its output through the store, so while the store's lock is held
            // it can't write or finish before the cancel comes.
            synchronized(dart.mediaStore) {
                // sendToPlatform with NoReply starts the export without waiting for its reply,
                // which can't come while this thread holds the lock.
                dart.engine.dartExecutor.sendToPlatform(channel, method, mapOf("path" to sourceUri, "lut_path" to lut, "file_name" to "cut.mp4", "folder_name" to "clips"), NoReply)
                // The file exists as soon as the store has opened it, so the export is known to be
                // running when the cancel is sent.
                assertTrue(DartSide.waitUntil { output.exists() })
                assertEquals(Reply("success", true), dart.call(channel, "${method}_cancel"))
            }
            // Once the lock is released, the cancelled export must have removed its output.
            assertFalse(output.exists())

            val finished = export(method, mapOf("lut_path" to lut, "file_name" to "kept-$method.mp4"))
            // A cancel after the export has finished still replies true but leaves the output in
            // place.
            assertEquals(Reply("success", true), dart.call(channel, "${method}_cancel"))
            assertTrue(finished.exists())
        }
    }

    @Test
    fun viewCallsReachThePlayer() {
        val view = dart.createView("video_filters_view", mapOf("scale_type" to "center_inside"))
        val playerView = (view.view as FrameLayout).getChildAt(0) as GPUPlayerView
        val player = PlayerRenderer.of(playerView)!!.player!!

        assertEquals(Reply("success", true), dart.call(channel, "view_set_video_url", mapOf("video_url" to sourceUri)))
        assertEquals(Uri.parse(sourceUri), player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(Reply("success", true), dart.call(channel, "view_play_video"))
        assertTrue(player.playWhenReady)
        assertEquals(Reply("success", true), dart.call(channel, "view_pause_video"))
        assertFalse(player.playWhenReady)
        // seek_to is in milliseconds and reaches the player's position unchanged.
        assertEquals(Reply("success", true), dart.call(channel, "view_seek_to_video", mapOf("seek_to" to 1500)))
        assertEquals(1500L, player.currentPosition)
        // Missing arguments reply false rather than an error.
        assertEquals(Reply("success", false), dart.call(channel, "view_seek_to_video"))
        assertEquals(Reply("success", false), dart.call(channel, "view_set_video_url"))
        assertEquals(Reply("success", true), dart.call(channel, "view_clear_video"))
        // "view_clear_video" releases the player; the release flag is a private field of
        // ExoPlayerImpl, so it is read by reflection.
        val released = Class.forName("com.google.android.exoplayer2.ExoPlayerImpl").getDeclaredField("playerReleased")
        released.isAccessible = true
        assertTrue(released.getBoolean(player))
    }

    @Test
    fun viewFiltersReachTheRendererAndReuseALoadedLut() {
        val view = dart.createView("video_filters_view")
        val renderer = PlayerRenderer.of((view.view as FrameLayout).getChildAt(0) as GPUPlayerView)!!

        assertEquals(Reply("success", true), dart.call(channel, "view_apply_lut", mapOf("lut_path" to lut, "lut_intensity" to 80.0)))
        val first = renderer.filter as LutFilter
        assertEquals(0.8f, first.intensity)
        assertEquals(Reply("success", true), dart.call(channel, "view_apply_lut", mapOf("lut_path" to lut, "lut_intensity" to 0.0)))
        assertEquals(GPUFilter::class, renderer.filter!!::class)

        assertEquals(Reply("success", true), dart.call(channel, "view_apply_filters", mapOf("lut_path" to lut, "exposure" to 3.0)))
        val chain = (renderer.filter as FilterGroup).filters
        assertEquals(listOf(LutFilter::class, ExposureFilter::class), chain.map { it::class })
        assertSame(first.lut, (chain[0] as LutFilter).lut)
        // With "lut_path" but no "lut_intensity" the LUT filter gets 0.01, and the table already
        // loaded for that path is reused as the same instance rather than read again.
        assertEquals(0.01f, (chain[0] as LutFilter).intensity)

        assertEquals(Reply("success", true), dart.call(channel, "view_clear_filters"))
        assertEquals(GPUFilter::class, renderer.filter!!::class)
        // A LUT file that can't be read makes the call reply false.
        assertEquals(Reply("success", false), dart.call(channel, "view_apply_lut", mapOf("lut_path" to "$dir/missing.png", "lut_intensity" to 10.0)))
        assertEquals(Reply("notImplemented", null), dart.call(channel, "view_set_video"))
    }

    @Test
    fun playerViewMeasuresForEachScaleType() {
        val view = GPUPlayerView(dart.activity)
        fun measure(type: PlayerScaleType, width: Int, height: Int): Pair<Int, Int> {
            view.setPlayerScaleType(type)
            view.onVideoSizeChanged(VideoSize(width, height))
            // The view is measured with an exact 1000×1000 spec; the results below show it can
            // measure larger than that spec.
            val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
            view.measure(exactly, exactly)
            return view.measuredWidth to view.measuredHeight
        }
        // Fit width: width 1000, height 1000 × 900 / 1600 = 562.5, truncated to 562.
        assertEquals(1000 to 562, measure(PlayerScaleType.RESIZE_FIT_WIDTH, 1600, 900))
        // Fit height: height 1000, width 1000 × 1600 / 900 = 1777.7, truncated to 1777.
        assertEquals(1777 to 1000, measure(PlayerScaleType.RESIZE_FIT_HEIGHT, 1600, 900))
        // Center inside fits the longer video side to 1000, for landscape or portrait video.
        assertEquals(1000 to 562, measure(PlayerScaleType.CENTER_INSIDE, 1600, 900))
        assertEquals(562 to 1000, measure(PlayerScaleType.CENTER_INSIDE, 900, 1600))
        // Center crop fills both sides, so the shorter video side becomes 1000 and the longer one
        // overflows; a square video comes out exactly 1000×1000.
        assertEquals(1777 to 1000, measure(PlayerScaleType.CENTER_CROP, 1600, 900))
        assertEquals(1000 to 1777, measure(PlayerScaleType.CENTER_CROP, 900, 1600))
        assertEquals(1000 to 1000, measure(PlayerScaleType.CENTER_CROP, 500, 500))
    }

    @Test
    fun aQuarterTurnSwapsTheOutputSizeAndTheBitrateFollowsIt() {
        // Maps every file descriptor the retriever is given to the key "source", so metadata
        // registered on that key is returned for the exported file.
        DataSource.setFileDescriptorTransform { _, _ -> "source" }
        val key = DataSource.toDataSource("source")
        ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280")
        ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720")
        for ((degrees, size) in listOf("0" to "1280x720", "90" to "720x1280", "180" to "1280x720", "270" to "720x1280")) {
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, degrees)
            export("path_apply_filters", mapOf("file_name" to "r$degrees.mp4"))
            // 90 and 270 swap width and height; 0 and 180 keep them.
            assertEquals(size, GpuTranscoder.last!!.outputSize.toString())
            // One bitrate is expected at every angle, since the swap leaves the pixel count at
            // 1280 × 720.
            assertEquals(6_912_000, GpuTranscoder.last!!.bitrate)
        }
    }

    /**
     * Discards whatever the call started without a reply handler eventually answers.
     */
    private object NoReply : io.flutter.plugin.common.MethodChannel.Result {
        override fun success(result: Any?) {}
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
        override fun notImplemented() {}
    }
}
