/*
 * Loads a base image and an overlay image from their paths, blends them with applyOverlay, and
 * replies with the PNG bytes on the main thread; failures are logged and reported as
 * success(null).
 */
package photofilters

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import app.filter.applyOverlay
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.SourceType
import bitmaps.BitmapLoader

internal suspend fun CoroutineScope.pathApplyOverlayBlendCoroutine(activity: Activity, baseImagePath: String, baseImageFilterSource: SourceType, overlayImagePath: String, overlayImageFilterSource: SourceType, result: MethodChannel.Result) {
    try {
        val bitmap = BitmapLoader.load(activity, baseImagePath, baseImageFilterSource)
        val overlayImage = BitmapLoader.load(activity, overlayImagePath, overlayImageFilterSource)
        val filteredBitmap = bitmap.applyOverlay(activity, overlayImage)
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        filteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        // All three bitmaps are released only after the bytes are copied out; recycling earlier
        // would leave compress reading freed pixels.
        bitmap.recycle()
        overlayImage.recycle()
        filteredBitmap.recycle()
        // The result is posted back on the main thread.
        launch(Dispatchers.Main) {
            result.success(byteArray)
        }
    } catch (e: Exception) {
        Log.e("Path apply ov blend e:", e.toString())
        launch(Dispatchers.Main) {
            result.success(null)
        }
    }
}
