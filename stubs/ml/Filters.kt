// Stand-in for the GPU image renderer's filters (not its code): see README, "Stand-ins".
// Each filter keeps the values and the second bitmap it was given; none draws.
@file:Suppress("ClassName")

package ml

import android.graphics.Bitmap

/** The plain filter. */
open class d_2

/** A filter that blends a second bitmap, set with [q]. */
open class TwoInputFilter : d_2() {
    var bitmap: Bitmap? = null

    fun q(bitmap: Bitmap) {
        this.bitmap = bitmap
    }
}

/** A group running its filters in order. */
class e_2(val filters: List<d_2>) : d_2()

/** Colour dodge blend. */
class a_2 : TwoInputFilter()

/** Contrast. */
class b_2(val value: Float) : d_2()

/** Exposure. */
class c_2(val value: Float) : d_2()

/** Overlay blend. */
class f_2 : TwoInputFilter()

/** Saturation. */
class g_2(val value: Float) : d_2()

/** Screen blend. */
class h_2 : TwoInputFilter()

/** Clarity. */
class i_2(val value: Float) : d_2()

/** Vibrance. */
class k_2(val value: Float) : d_2()

/** White balance: temperature and tint. */
class l_2(val temperature: Float, val tint: Float) : d_2()
