package platformview

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.filter.applyAllFilters
import app.filter.applyLut
import io.flutter.plugin.platform.PlatformView

/**
 * Shows the image it was given, filtered after applyLut or apply, plain after clearFilters.
 * Calls may arrive off the main thread; the filtering runs there and the view is updated on the
 * main thread.
 */
class PhotoView(private val context: Context) : PlatformView {
    private val imageView = ImageView(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var image: Bitmap? = null

    fun setImage(bitmap: Bitmap?) {
        image = bitmap
        show(bitmap)
    }

    fun clearImage() = setImage(null)

    fun applyLut(lut: Bitmap, intensity: Float) {
        image?.let { show(it.applyLut(context, lut, intensity)) }
    }

    fun apply(
        lut: Bitmap?,
        lutIntensity: Float?,
        exposure: Float?,
        vibrance: Float?,
        saturation: Float?,
        contrast: Float?,
        shadows: Float?,
        temperature: Float?,
        clarity: Float?
    ) {
        image?.let {
            show(
                it.applyAllFilters(
                    context, lut, lutIntensity, null, null, null,
                    exposure, vibrance, saturation, contrast, shadows, temperature, clarity
                )
            )
        }
    }

    fun clearFilters() = show(image)

    private fun show(bitmap: Bitmap?) {
        mainHandler.post { imageView.setImageBitmap(bitmap) }
    }

    override fun getView(): ImageView = imageView

    override fun dispose() {
        image = null
    }
}
