// Stand-in for the GPU image renderer (not its code): see README, "Stand-ins".
// It keeps the image and the filter it was handed and renders a plain copy of the image.
package jp.co.cyberagent.android.gpuimage

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class GPUImage(context: Context) {
    private var image: Bitmap? = null
    private var filter: GPUImageFilter = GPUImageFilter()

    fun setImage(bitmap: Bitmap) {
        image = bitmap
    }

    fun setFilter(filter: GPUImageFilter) {
        this.filter = filter
    }

    /** Renders: a new bitmap of the input image. */
    fun getBitmapWithFilterApplied(): Bitmap {
        val input = checkNotNull(image) { "No image set" }
        lastFilter = filter
        return input.copy(Bitmap.Config.ARGB_8888, true)
    }

    companion object {
        /** The filter of the latest render, for tests to see what the code handed the renderer. */
        @Volatile
        var lastFilter: GPUImageFilter? = null
    }
}
