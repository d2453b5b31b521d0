// Stand-in for the GL video renderer's filters (not its code): see README, "Stand-ins".
// Each filter keeps the values it was given; none draws.
package app.filter.gl

import android.graphics.Bitmap

/** The plain filter: draws the frame as it is. */
open class GPUFilter

class FilterGroup(val filters: List<GPUFilter>) : GPUFilter()

class LutFilter(val lut: Bitmap, val intensity: Float) : GPUFilter()

class ExposureFilter(val exposure: Float) : GPUFilter()

class VibranceFilter(val vibrance: Float) : GPUFilter()

class SaturationFilter(val saturation: Float) : GPUFilter()

class ContrastFilter(val contrast: Float) : GPUFilter()

class ShadowsFilter(val blacks: Float, val midtones: Float) : GPUFilter()

class TemperatureFilter : GPUFilter() {
    var curve = 0f
        private set

    fun setCurve(curve: Float) {
        this.curve = curve
    }
}

class ClarityFilter(val clarity: Float) : GPUFilter()
