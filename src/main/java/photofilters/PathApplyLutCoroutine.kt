/*
 * Loads a base image and a LUT image, applies the LUT at the given intensity, and replies with the
 * PNG-encoded result on the main thread; any Exception is logged and answered with success(null).
 */
package photofilters

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import app.filter.applyLut
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.SourceType
import bitmaps.BitmapLoader

internal suspend fun CoroutineScope.pathApplyLutCoroutine(activity: Activity, baseImagePath: String, baseImageFilterSource: SourceType, lutImagePath: String, lutImageFilterSource: SourceType, lutIntensity: Double?, result: MethodChannel.Result) {
    try {
        val bitmap = BitmapLoader.load(activity, baseImagePath, baseImageFilterSource)
        val lutImage = BitmapLoader.load(activity, lutImagePath, lutImageFilterSource)
        // A null intensity falls back to 0f before the call, while a value such as 0.75 is passed
        // as 0.75f.
        val filteredBitmap = bitmap.applyLut(activity, lutImage, lutIntensity?.toFloat()?:0f)
        val stream = ByteArrayOutputStream()
        filteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        // Recycling happens only after toByteArray has copied the encoded data, since compress
        // reads the pixels of filteredBitmap.
        bitmap.recycle()
        lutImage.recycle()
        filteredBitmap.recycle()
        // The result is posted back on the main thread.
        launch(Dispatchers.Main) {
            result.success(byteArray)
        }
    } catch (e: Exception) {
        Log.e("Path apply LUT e:", e.toString())
        launch(Dispatchers.Main) {
            // Callers must treat a null payload as failure.
            result.success(null)
        }
    }
}
