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
 * Loads the base image and optional layers, applies all adjustments at once and replies with PNG
 * bytes, or null on failure.
 */
internal suspend fun CoroutineScope.PathApplyFiltersCoroutine(
    activity: Activity,
    baseImagePath: String,
    baseImageFilterSource: SourceType,
    adjustLutPath: String?,
    vignetteLutPath: String?,
    halationLutPath: String?,
    overlayImagePath: String?,
    brightness: Double?,
    contrast: Double?,
    temperature: Double?,
    tint: Double?,
    chroma: Double?,
    exposure: Double?,
    highlights: Double?,
    shadows: Double?,
    adjustLutFilterSource: SourceType,
    vignetteLutFilterSource: SourceType,
    halationLutFilterSource: SourceType,
    overlayImageFilterSource: SourceType,
    result: MethodChannel.Result
) {
    try {
        val baseImage = BitmapLoader.load(activity, baseImagePath, baseImageFilterSource)
        // A null path skips that layer; null is passed on in its place.
        val adjustLut = adjustLutPath?.let { BitmapLoader.load(activity, it, adjustLutFilterSource) }
        val vignetteLut = vignetteLutPath?.let { BitmapLoader.load(activity, it, vignetteLutFilterSource) }
        val halationLut = halationLutPath?.let { BitmapLoader.load(activity, it, halationLutFilterSource) }
        val overlayImage = overlayImagePath?.let { BitmapLoader.load(activity, it, overlayImageFilterSource) }
        // Null adjustments stay null after Float conversion instead of becoming zero.
        val filteredBitmap = baseImage.applyAllFilters(
            activity, adjustLut, brightness?.toFloat(), vignetteLut, halationLut, overlayImage,
            contrast?.toFloat(), temperature?.toFloat(), tint?.toFloat(), chroma?.toFloat(), exposure?.toFloat(),
            highlights?.toFloat(), shadows?.toFloat()
        )
        val stream = ByteArrayOutputStream()
        filteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        // Recycling waits until the PNG bytes are copied out, since compress reads filteredBitmap.
        baseImage.recycle()
        adjustLut?.recycle()
        vignetteLut?.recycle()
        halationLut?.recycle()
        overlayImage?.recycle()
        filteredBitmap.recycle()
        // The result is posted back on the main thread.
        launch(Dispatchers.Main) {
            result.success(byteArray)
        }
    } catch (e: Exception) {
        Log.e("Path apply filters e:", e.toString())
        // Failures still answer with success(null), never an error, so callers must treat null as
        // failure.
        launch(Dispatchers.Main) {
            result.success(null)
        }
    }
}
