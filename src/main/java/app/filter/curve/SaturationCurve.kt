package app.filter.curve

/**
 * Maps saturation input through [app.filter.curve.ToneCurve.mapCurve] with [SaturationSettings].
 */
object SaturationCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new SaturationSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, SaturationSettings())
  }
}
