/*
 * Hosts an ExoPlayer video inside a Flutter platform view and renders it through a GPUPlayerView
 * so that GPU filters can be applied. The constructor builds a looping player, creates the view,
 * applies the scale type from the creation params and attaches the player. getView then wraps the
 * view in a full-size FrameLayout on first request. The filter, playback and URL methods do
 * nothing once dispose has cleared the player and the view, or when no Context was given.
 */
package video.platformview

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.filter.curve.PercentCurve
import app.filter.gl.FilterGroup
import app.filter.gl.GPUFilter
import app.filter.gl.LutFilter
import app.media.model.ResizeMode
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import gpu.filters.addFilters
import io.flutter.plugin.platform.PlatformView
import io.selvimex.android.mivavan.player.GPUPlayerView
import playback.PlayerScaleType

class VideoPlayerView(
    private val context: Context?,
    params: Map<String, Any>?
) : PlatformView {

    private var playerView: GPUPlayerView? = null
    private var player: ExoPlayer? = null

    /**
     * This is lazy so it is built after init has created playerView. With a null Context it stays
     * null, and getView returns null.
     */
    private val container: FrameLayout? by lazy {
        context?.let {
            FrameLayout(it).apply {
                addView(
                    playerView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
                    )
                )
            }
        }
    }

    init {
        player = context?.let { ExoPlayer.Builder(it).build() }.also {
            it?.repeatMode = Player.REPEAT_MODE_ALL
        }
        playerView = context?.let {
            GPUPlayerView(it)
        }

        // SCALE TYPE
        if (playerView != null) {
            // Reads the 'scale_type' entry as a String; a missing or non-String value reaches
            // ResizeMode.fromValue as null.
            val scaleType =
                ResizeMode.fromValue(params?.get("scale_type") as? String)
            applyScaleType(playerView!!, scaleType)
        }
        player?.let {
            playerView?.apply {
                setPlayer(it)
            }
        }
    }

    private fun applyScaleType(playerView: GPUPlayerView, mode: ResizeMode) {
        // The when has no else, so any new ResizeMode value needs a branch here.
        val scaleType = when (mode) {
            ResizeMode.RESIZE_FIT_HEIGHT -> PlayerScaleType.RESIZE_FIT_HEIGHT
            ResizeMode.RESIZE_FIT_WIDTH -> PlayerScaleType.RESIZE_FIT_WIDTH
            ResizeMode.CENTER_CROP -> PlayerScaleType.CENTER_CROP
            ResizeMode.CENTER_INSIDE -> PlayerScaleType.CENTER_INSIDE
        }
        playerView.setPlayerScaleType(scaleType)
    }

    //    VIEW OVERRIDE
    override fun dispose() {
        // The player is stopped and released before the view drops its ringer receiver and both
        // references are cleared.
        releasePlayer().also {
            playerView?.unregisterRingerReceiver()
            playerView = null
            player = null
        }
    }

    override fun getView(): FrameLayout? {
        return container
    }

    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
    }

    override fun onFlutterViewDetached() {
        super.onFlutterViewDetached()
    }

    override fun onInputConnectionLocked() {
        super.onInputConnectionLocked()
    }

    override fun onInputConnectionUnlocked() {
        super.onInputConnectionUnlocked()
    }

    //    CUSTOM METHODS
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
    ) {
        val filterList = ArrayList<GPUFilter>().apply {
            // Null inputs become 0, which addFilters treats as off. The arguments follow the
            // parameter order of addFilters, which differs from this method's order, so both lists
            // must stay matched when either one changes.
            addFilters(
                lutBitmap,
                lutIntensity ?: 0f,
                clarity ?: 0f,
                contrast ?: 0f,
                exposure ?: 0f,
                saturation ?: 0f,
                shadows ?: 0f,
                temperature ?: 0f,
                vibrance ?: 0f
            )
        }
        // With no active adjustments it sets a plain GPUFilter, the same one clearFilter uses,
        // which replaces any earlier chain.
        playerView?.setGlFilter(if (filterList.isNotEmpty()) FilterGroup(filterList) else GPUFilter())
    }

    /**
     * Replaces the whole chain with the LUT alone and drops any other adjustments; an intensity of
     * 0 sets the plain GPUFilter instead.
     */
    fun setLut(bitmap: Bitmap, intensity: Float) =
        playerView?.setGlFilter(if (intensity != 0f) LutFilter(bitmap, PercentCurve.apply(intensity)) else GPUFilter())

    fun clearFilter() {
        playerView?.setGlFilter(GPUFilter())
    }

    /**
     * Returns null when there is no player. The reference is kept here, and dispose clears it
     * afterwards.
     */
    fun releasePlayer() = player?.let {
        it.stop()
        it.release()
    }

    fun pausePlayer() {
        player?.pause()
    }

    fun resumePlayer() {
        player?.play()
    }

    fun seekPlayer(seekTo: Long) {
        player?.seekTo(seekTo)
    }

    /**
     * Builds a progressive source over DefaultDataSource for the URI and then prepares the player;
     * the source is replaced only when a Context is present.
     */
    fun setVideoUrl(url: String) = player?.let {
        if (context != null) {
            it.setMediaSource(
                ProgressiveMediaSource.Factory(
                    DefaultDataSource.Factory(context)
                ).createMediaSource(MediaItem.fromUri(url))
            )
        }
        it.prepare()
    }
}
