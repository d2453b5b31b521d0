// Stand-in for the GL video renderer (not its code): see README, "Stand-ins".
// It keeps the player and the filter it was given and draws nothing.
package playback

import android.opengl.GLSurfaceView
import app.filter.gl.GPUFilter
import com.google.android.exoplayer2.ExoPlayer
import java.util.WeakHashMap
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class PlayerRenderer(view: GLSurfaceView) : GLSurfaceView.Renderer {
    var player: ExoPlayer? = null
        private set
    var filter: GPUFilter? = null
        private set

    init {
        renderers[view] = this
    }

    fun setPlayer(player: ExoPlayer) {
        this.player = player
    }

    fun setGlFilter(filter: GPUFilter) {
        this.filter = filter
    }

    /** Holds no GL resources to free. */
    fun release() {}

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}

    override fun onDrawFrame(gl: GL10?) {}

    companion object {
        private val renderers = WeakHashMap<GLSurfaceView, PlayerRenderer>()

        /** The renderer last made for a view, for tests to see what the code handed it. */
        fun of(view: GLSurfaceView): PlayerRenderer? = synchronized(renderers) { renderers[view] }
    }
}
