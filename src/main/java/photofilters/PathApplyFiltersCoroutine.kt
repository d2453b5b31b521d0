/*
 * Loads a base image plus up to four optional helper images (a LUT and overlay, screen and
 * color-dodge blend sources) via BitmapLoader, passes them with the numeric adjustments to
 * applyAllFilters, and returns the result as PNG bytes through the MethodChannel.Result. Cleanup
 * must follow encoding: every bitmap is recycled only after compress has read the output. The
 * reply is launched on Dispatchers.Main from the receiver scope, and any Exception becomes
 * success(null) instead of an error.
 */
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

internal suspend fun CoroutineScope.pathApplyFiltersCoroutine(
    activity: Activity,
    baseImagePath: String,
    baseImageFilterSource: SourceType,
    lutPath: String?,
    overlayBlendPath: String?,
    screenBlendPath: String?,
    colorDodgeBlendPath: String?,
    lutIntensity: Double?,
    exposure: Double?,
    vibrance: Double?,
    saturation: Double?,
    contrast: Double?,
    shadows: Double?,
    temperature: Double?,
    clarity: Double?,
    lutPathType: SourceType,
    overlayBlendPathType: SourceType,
    screenBlendPathType: SourceType,
    colorDodgeBlendPathType: SourceType,
    result: MethodChannel.Result
) {
    try {
        val baseImage = BitmapLoader.load(activity, baseImagePath, baseImageFilterSource)
        // A null path leaves that helper null and its SourceType unused; the null is handed on to
        // applyAllFilters.
        val lut = lutPath?.let { BitmapLoader.load(activity, it, lutPathType) }
        val overlayBlend = overlayBlendPath?.let { BitmapLoader.load(activity, it, overlayBlendPathType) }
        val screenBlend = screenBlendPath?.let { BitmapLoader.load(activity, it, screenBlendPathType) }
        val colorDodgeBlend = colorDodgeBlendPath?.let { BitmapLoader.load(activity, it, colorDodgeBlendPathType) }
        // Channel Doubles are narrowed to Float and a null adjustment stays null here, unlike the
        // LUT-only path that defaults intensity to 0f.
        val filteredBitmap = baseImage.applyAllFilters(
            activity, lut, lutIntensity?.toFloat(), overlayBlend, screenBlend, colorDodgeBlend,
            exposure?.toFloat(), vibrance?.toFloat(), saturation?.toFloat(), contrast?.toFloat(), shadows?.toFloat(),
            temperature?.toFloat(), clarity?.toFloat()
        )
        val stream = ByteArrayOutputStream()
        filteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        baseImage.recycle()
        lut?.recycle()
        overlayBlend?.recycle()
        screenBlend?.recycle()
        colorDodgeBlend?.recycle()
        filteredBitmap.recycle()
        // The result is posted back on the main thread.
        launch(Dispatchers.Main) {
            result.success(byteArray)
        }
    } catch (e: Exception) {
        Log.e("Path apply filters e:", e.toString())
        launch(Dispatchers.Main) {
            result.success(null)
        }
    }
}
