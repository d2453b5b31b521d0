package photofilters

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.filter.applyLut
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.SourceType
import bitmaps.BitmapLoader

/**
 * Applies the LUT to the decoded image bytes and replies with PNG bytes, or null on failure.
 */
internal suspend fun CoroutineScope.lutApplyCoroutine(image: ByteArray, activity: Activity, lutPath: String, lutPathType: SourceType, lutIntensity: Double?, result: MethodChannel.Result) {
    try {
        val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
            ?: throw IllegalArgumentException("Cannot decode image bytes")
        val lutImage = BitmapLoader.load(activity, lutPath, lutPathType)
        // A missing intensity is applied as 0f.
        val filteredBitmap = bitmap.applyLut(activity, lutImage, lutIntensity?.toFloat() ?: 0f)
        val stream = ByteArrayOutputStream()
        filteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        bitmap.recycle()
        lutImage.recycle()
        filteredBitmap.recycle()
        // The result is posted back on the main thread.
        launch(Dispatchers.Main) {
            result.success(byteArray)
        }
    } catch (e: Exception) {
        Log.e("Image apply LUT e:", e.toString())
        launch(Dispatchers.Main) {
            result.success(null)
        }
    }
}
