package app.filter.curve

/**
 * Maps vibrance input through [app.filter.curve.ToneCurve.mapCurve] with [VibranceSettings].
 */
object VibranceCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new VibranceSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, VibranceSettings())
  }
}
