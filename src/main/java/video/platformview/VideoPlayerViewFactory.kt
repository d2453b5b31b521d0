/*
 * Creates VideoPlayerView instances for Flutter and forwards filter and playback commands to the
 * most recently created one. Until create has run, each command does nothing and returns null.
 */
package video.platformview

import android.content.Context
import android.graphics.Bitmap
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class VideoPlayerViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    /**
     * Only the latest view is held. Each create overwrites it, so earlier views stop receiving
     * commands.
     */
    private var playerView: VideoPlayerView? = null

    fun applyFilters(
        lutBitmap: Bitmap?,
        lutIntensity: Float?,
        exposure: Float?,
        vibrance: Float?,
        saturation: Float?,
        contrast: Float?,
        shadows: Float?,
        temperature: Float?,
        clarity: Float?
    ) = playerView?.applyFilters(
        lutBitmap,
        lutIntensity,
        exposure,
        vibrance,
        saturation,
        contrast,
        shadows,
        temperature,
        clarity
    )

    fun setLut(bitmap: Bitmap, intensity: Float) = playerView?.setLut(bitmap, intensity)

    fun clearFilter() = playerView?.clearFilter()

    fun releasePlayer() {
        playerView?.releasePlayer()
    }

    fun pausePlayer() = playerView?.pausePlayer()

    fun resumePlayer() = playerView?.resumePlayer()

    fun seekPlayer(seekTo: Long) = playerView?.seekPlayer(seekTo)

    fun setVideoUrl(url: String) = playerView?.setVideoUrl(url)

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // Creation args are cast to a map. Anything else gives the view null params, so it sees no
        // scale_type.
        VideoPlayerView(context, args as? Map<String, Any>).apply {
            playerView = this
            return this
        }
    }
}
