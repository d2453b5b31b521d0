package app.filter.curve

import gk.TemperatureSettings

/**
 * Maps contrast input through [app.filter.curve.ToneCurve.mapCurve] with [TemperatureSettings].
 */
object ContrastCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new TemperatureSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, TemperatureSettings())
  }
}
