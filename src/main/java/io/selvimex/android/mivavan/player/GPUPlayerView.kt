/*
 * Shows ExoPlayer video on a GLSurfaceView whose PlayerRenderer draws the frames, optionally
 * through a GPUFilter. setPlayer registers this view as listener and hands the player to the
 * renderer. Video size callbacks update the aspect ratio, which onMeasure combines with the scale
 * type to size the view. Volume is clamped and muted while the ringer is silent or vibrate, and a
 * receiver registered between surface creation and destruction reapplies it on ringer changes.
 */
package io.selvimex.android.mivavan.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import egl.EglConfigChooser
import egl.EglContextFactory
import app.filter.gl.GPUFilter
import playback.PlayerRenderer
import playback.PlayerScaleType
import util.ContextUtils

class GPUPlayerView(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs), Player.Listener,
    DefaultLifecycleObserver {

    private var player: ExoPlayer? = null
    private val renderer: PlayerRenderer = PlayerRenderer(this)
    /**
     * Width over height times pixel ratio; stays 1 until the first size callback.
     */
    private var videoAspectRatio = 1f
    private var scaleType = PlayerScaleType.CENTER_INSIDE
    private var volume = 1f
    private val audioManager: AudioManager = ContextUtils.getAudioManager(context)
    private val ringerModeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            applyVolume()
        }
    }

    /**
     * GLSurfaceView requires the EGL factory and config chooser to be set before setRenderer.
     */
    init {
        setEGLContextFactory(EglContextFactory())
        setEGLConfigChooser(EglConfigChooser(false))
        setRenderer(renderer)
    }

    private fun applyVolume() {
        setVolume(volume)
    }

    fun unregisterRingerReceiver() {
        context.unregisterReceiver(ringerModeReceiver)
    }

    fun setPlayer(player: ExoPlayer): GPUPlayerView {
        // Any previously attached player is cleared from the field and released before the new one
        // replaces it.
        this.player?.apply {
            this@GPUPlayerView.player = null
            release()
        }
        player.addListener(this)
        this.player = player
        renderer.setPlayer(player)
        // Pushes the stored volume to the new player, respecting the current ringer mode.
        applyVolume()

        return this
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var width = measuredWidth
        var height = measuredHeight

        // Example: a 1080x1920 measure with ratio 16/9 gives scaleHeight 607 and scaleWidth 3413.
        val scaleHeight = (measuredWidth / videoAspectRatio).toInt()
        val scaleWidth = (measuredHeight * videoAspectRatio).toInt()

        when (scaleType) {
            PlayerScaleType.RESIZE_FIT_WIDTH -> height = scaleHeight
            PlayerScaleType.RESIZE_FIT_HEIGHT -> width = scaleWidth
            // Shrinks the side across the video's shorter dimension; a ratio of exactly 1 keeps
            // both measured sizes.
            PlayerScaleType.CENTER_INSIDE -> when {
                videoAspectRatio > 1 -> height = scaleHeight
                videoAspectRatio < 1 -> width = scaleWidth
            }

            // Uses the opposite axis, so the view grows past its measured bounds, such as width
            // 3413 in the example above.
            PlayerScaleType.CENTER_CROP -> when {
                videoAspectRatio < 1 -> height = scaleHeight
                videoAspectRatio > 1 -> width = scaleWidth
            }
        }

        setMeasuredDimension(width, height)
    }

    /**
     * This is GLSurfaceView's own pause, distinct from the lifecycle callback below that pauses
     * playback.
     */
    override fun onPause() {
        super<GLSurfaceView>.onPause()
        renderer.release()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // For example, 1920x1080 with square pixels gives about 1.78, and requestLayout reruns
        // onMeasure with it.
        videoAspectRatio =
            videoSize.width.toFloat() / videoSize.height * videoSize.pixelWidthHeightRatio
        requestLayout()
    }

    fun setGlFilter(glFilter: GPUFilter) {
        renderer.setGlFilter(glFilter)
    }

    fun setPlayerScaleType(playerScaleType: PlayerScaleType) {
        scaleType = playerScaleType
        requestLayout()
    }

    fun setVolume(volume: Float) {
        // Clamps to 0..1, so 1.5 is stored as 1 and -0.2 as 0.
        this.volume = maxOf(0f, minOf(1f, volume))

        // Silent or vibrate mode mutes the player but keeps the stored volume, so a later ringer
        // change restores it.
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT || audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            player?.setVolume(0f)
        } else {
            player?.setVolume(this.volume)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        // Paired with the unregister in surfaceDestroyed, so ringer changes are heard while a
        // surface exists.
        context.registerReceiver(ringerModeReceiver, IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION))
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        unregisterRingerReceiver()
    }

    /**
     * Pauses playback only; the player stays attached and unreleased.
     */
    override fun onPause(owner: LifecycleOwner) {
        player?.pause()
    }
}
