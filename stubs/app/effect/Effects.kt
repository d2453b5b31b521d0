// Stand-in for the GPU image renderer's effects (not its code): see README, "Stand-ins".
package app.effect

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/** Colour lookup through the LUT bitmap set with setBitmap. */
class LookupFilter(val intensity: Float) : GPUImageTwoInputFilter()

/** Tone curve: blacks and midtones. */
class ToneCurveFilter(val blacks: Float, val midtones: Float) : GPUImageFilter()
