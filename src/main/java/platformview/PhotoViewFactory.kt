/*
 * The factory creates PhotoView instances with Flutter's StandardMessageCodec and forwards image
 * and filter calls to the view it last created. Until a view exists, each forwarding method does
 * nothing and returns null.
 */
package platformview

import android.content.Context
import android.graphics.Bitmap
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class PhotoViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    /**
     * Only the most recently created view is kept, and every call below goes to it.
     */
    private var photoView: PhotoView? = null

    fun setImage(bitmap: Bitmap?) = photoView?.setImage(bitmap)

    fun clearImage() = photoView?.clearImage()

    fun applyLut(lut: Bitmap, intensity: Float) = photoView?.applyLut(lut, intensity)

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
    ) = photoView?.apply(lut, lutIntensity, exposure, vibrance, saturation, contrast, shadows, temperature, clarity)

    fun clearFilters() = photoView?.clearFilters()

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // requireNotNull throws IllegalArgumentException when no context is passed; viewId and
        // args are ignored.
        return PhotoView(requireNotNull(context)).also { photoView = it }
    }
}
