/*
 * As a suspend extension on a CoroutineScope, the decoding, loading, filtering and PNG encoding
 * all run in the caller's context, and only the reply is launched on Dispatchers.Main. Each layer
 * path is loaded with its own SourceType. Any exception is logged and answered with success(null),
 * never with an error reply, and that includes undecodable bytes and unreadable layers.
 */
package photofilters

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
 * Decodes the image bytes, loads the optional LUT and blend layers, applies all adjustments at once
 * and replies with PNG bytes, or null on failure.
 */
internal suspend fun CoroutineScope.filterApplyCoroutine(
    image: ByteArray,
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
    activity: Activity,
    lutPathType: SourceType,
    overlayBlendPathType: SourceType,
    screenBlendPathType: SourceType,
    colorDodgeBlendPathType: SourceType,
    result: MethodChannel.Result
) {
    try {
        // decodeByteArray gives null for unreadable bytes; the elvis turns that into an exception
        // so the catch replies null.
        val baseImage = BitmapFactory.decodeByteArray(image, 0, image.size)
            ?: throw IllegalArgumentException("Cannot decode image bytes")
        // A null path skips that layer; null is passed on in its place.
        val lut = lutPath?.let { BitmapLoader.load(activity, it, lutPathType) }
        val overlayBlend = overlayBlendPath?.let { BitmapLoader.load(activity, it, overlayBlendPathType) }
        val screenBlend = screenBlendPath?.let { BitmapLoader.load(activity, it, screenBlendPathType) }
        val colorDodgeBlend = colorDodgeBlendPath?.let { BitmapLoader.load(activity, it, colorDodgeBlendPathType) }
        // Adjustments that are absent stay null through the safe-call toFloat, so applyAllFilters
        // gets null for them, just as for skipped layers.
        val filteredBitmap = baseImage.applyAllFilters(
            activity, lut, lutIntensity?.toFloat(), overlayBlend, screenBlend, colorDodgeBlend,
            exposure?.toFloat(), vibrance?.toFloat(), saturation?.toFloat(), contrast?.toFloat(),
            shadows?.toFloat(), temperature?.toFloat(), clarity?.toFloat()
        )
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 doesn't change the output.
        filteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        // The bitmaps are recycled only after compress has written the pixels into the stream,
        // because the encoded bytes are all that goes back.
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
        Log.e("Image apply filters e:", e.toString())
        launch(Dispatchers.Main) {
            result.success(null)
        }
    }
}
