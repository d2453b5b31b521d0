// Stand-in for the GPU image renderer (not its code): see README, "Stand-ins".
// It keeps the image and the filter it was handed and renders a plain copy of the image.
package ll

import android.content.Context
import android.graphics.Bitmap
import ml.d_2

@Suppress("ClassName")
class b_2(context: Context) {
    private var image: Bitmap? = null
    private var filter: d_2 = d_2()

    /** Sets the input image. */
    fun s(bitmap: Bitmap) {
        image = bitmap
    }

    /** Sets the filter. */
    fun p(filter: d_2) {
        this.filter = filter
    }

    /** Renders: a new bitmap of the input image. */
    fun j(): Bitmap {
        val input = checkNotNull(image) { "No image set" }
        lastFilter = filter
        return input.copy(Bitmap.Config.ARGB_8888, true)
    }

    companion object {
        /** The filter of the latest render, for tests to see what the code handed the renderer. */
        @Volatile
        var lastFilter: d_2? = null
    }
}
