/*
 * Loads two images, screen-blends the second over the first, encodes the blend as PNG and sends
 * the bytes back through pathApplyScreenBlendSuccess on the main dispatcher. Any exception is
 * logged and reported through pathApplyScreenBlendFailure instead.
 */
package photofilters

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import app.filter.applyScreen
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.SourceType
import bitmaps.BitmapLoader

/**
 * Blends the bitmap at screenImagePath over the one at baseImagePath with a screen blend and
 * replies with the result as PNG bytes.
 */
internal class ScreenBlendPathTask(
    private val activity: Activity,
    private val baseImagePath: String,
    private val baseImageFilterSource: SourceType,
    private val screenImagePath: String,
    private val screenImageFilterSource: SourceType,
    private val result: MethodChannel.Result
) {
    /**
     * Loading, blending and encoding run on the calling thread. Only the replies are posted to the
     * main dispatcher.
     */
    fun run(scope: CoroutineScope) {
        try {
            val base = BitmapLoader.load(activity, baseImagePath, baseImageFilterSource)
            val top = BitmapLoader.load(activity, screenImagePath, screenImageFilterSource)
            val filtered = base.applyScreen(activity, top)
            // Android's PNG encoder ignores the quality argument, so 100 does not change the
            // output.
            val bytes = ByteArrayOutputStream()
                .also { filtered.compress(Bitmap.CompressFormat.PNG, 100, it) }
                .toByteArray()
            // Recycling waits until the bytes have been copied out, because compress still reads
            // filtered's pixels.
            base.recycle()
            top.recycle()
            filtered.recycle()
            scope.launch(Dispatchers.Main) {
                pathApplyScreenBlendSuccess(result, bytes)
            }
        } catch (e: Exception) {
            Log.e("Path apply scr blend e:", e.toString())
            scope.launch(Dispatchers.Main) {
                pathApplyScreenBlendFailure(result)
            }
        }
    }
}
