package app.filter.curve

import gk.VibranceSettings

/**
 * Maps saturation input through [app.filter.curve.ToneCurve.mapCurve] with [VibranceSettings].
 */
object SaturationCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new VibranceSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, VibranceSettings())
  }
}
