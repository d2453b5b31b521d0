// Stand-in for the GPU image renderer's effects (not its code): see README, "Stand-ins".
package app.effect

import ml.TwoInputFilter
import ml.d_2

/** Colour lookup through the LUT bitmap set with q. */
class LookupFilter(val intensity: Float) : TwoInputFilter()

/** Tone curve: blacks and midtones. */
class ToneCurveFilter(val blacks: Float, val midtones: Float) : d_2()
