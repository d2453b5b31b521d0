package app.filter.curve

/**
 * Maps temperature input through [app.filter.curve.ToneCurve.mapCurve] with [TemperatureSettings].
 */
object TemperatureCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new TemperatureSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, TemperatureSettings())
  }
}
