package photofilters

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import app.filter.applyAllFilters
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.SourceType
import bitmaps.BitmapLoader

/**
 * Blends the colour dodge image onto the base image and replies with the result encoded as PNG
 * bytes, or null on failure.
 */
internal suspend fun CoroutineScope.colorDodgePathCoroutine(activity: Activity, baseImagePath: String, baseImageFilterSource: SourceType, colorDodgeImagePath: String, colorDodgeImageFilterSource: SourceType, result: MethodChannel.Result) {
    try {
        val bitmap = BitmapLoader.load(activity, baseImagePath, baseImageFilterSource)
        val colorDodgeImage = BitmapLoader.load(activity, colorDodgeImagePath, colorDodgeImageFilterSource)
        // ImageFilters blends colour dodge only inside applyAllFilters; no other layer or value is set.
        val filteredBitmap = bitmap.applyAllFilters(
            activity, null, null, null, null, colorDodgeImage, null, null, null, null, null, null, null
        )
        val stream = ByteArrayOutputStream()
        filteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        bitmap.recycle()
        colorDodgeImage.recycle()
        filteredBitmap.recycle()
        // The result is posted back on the main thread.
        launch(Dispatchers.Main) {
            result.success(byteArray)
        }
    } catch (e: Exception) {
        Log.e("Path apply cd blend e:", e.toString())
        launch(Dispatchers.Main) {
            result.success(null)
        }
    }
}
