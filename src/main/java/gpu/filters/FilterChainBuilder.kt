/*
 * Builds the GPU filter chain for an edit. Each nonzero adjustment is mapped through its curve
 * object and appended as one filter in a fixed order, and zero adjustments add nothing.
 */
package gpu.filters

import android.graphics.Bitmap
import app.filter.curve.BlacksCurve
import app.filter.curve.ClarityCurve
import app.filter.curve.ContrastCurve
import app.filter.curve.MidtonesCurve
import app.filter.curve.PercentCurve
import app.filter.curve.SaturationCurve
import app.filter.curve.SimpleCurve
import app.filter.curve.TemperatureCurve
import app.filter.curve.VibranceCurve
import app.filter.gl.ClarityFilter
import app.filter.gl.ContrastFilter
import app.filter.gl.ExposureFilter
import app.filter.gl.GPUFilter
import app.filter.gl.LutFilter
import app.filter.gl.SaturationFilter
import app.filter.gl.ShadowsFilter
import app.filter.gl.TemperatureFilter
import app.filter.gl.VibranceFilter

/**
 * The list order is LUT, exposure, vibrance, saturation, contrast, shadows, temperature, clarity,
 * whatever the parameter order. VideoPlayerView wraps this list in a FilterGroup. With every value
 * zero and no LUT, the list is left unchanged.
 */
fun ArrayList<GPUFilter>.addFilters(
    lutBitmap: Bitmap?,
    lutIntensity: Float,
    clarity: Float,
    contrast: Float,
    exposure: Float,
    saturation: Float,
    shadows: Float,
    temperature: Float,
    vibrance: Float) {
  // Append lut filter
  if (lutBitmap != null && lutIntensity != 0f) {
    // A LUT needs both a bitmap and a nonzero intensity.
    add(LutFilter(lutBitmap, PercentCurve.apply(lutIntensity)))
  }
  // Append exposure filter
  if (exposure != 0f) {
    add(ExposureFilter(SimpleCurve.apply(exposure)))
  }
  // Append vibrance filter
  if (vibrance != 0f) {
    add(VibranceFilter(VibranceCurve.apply(vibrance)))
  }
  // Append saturation filter
  if (saturation != 0f) {
    add(SaturationFilter(SaturationCurve.apply(saturation)))
  }
  // Append contrast filter
  if (contrast != 0f) {
    add(ContrastFilter(ContrastCurve.apply(contrast)))
  }
  // Append shadows filter
  if (shadows != 0f) {
    // Both shadow inputs come from the same slider value, mapped through two different curves.
    add(ShadowsFilter(BlacksCurve.apply(shadows), MidtonesCurve.apply(shadows)))
  }
  // Append temperature filter
  if (temperature != 0f) {
    val temperatureFilter = TemperatureFilter()
    temperatureFilter.setCurve(TemperatureCurve.apply(temperature))
    add(temperatureFilter)
  }
  // Append clarity filter
  if (clarity != 0f) {
    add(ClarityFilter(ClarityCurve.apply(clarity)))
  }
}
