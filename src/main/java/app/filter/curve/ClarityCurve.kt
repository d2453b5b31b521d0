package app.filter.curve

/**
 * Maps clarity input through [app.filter.curve.ToneCurve.mapCurve] with [ClaritySettings].
 */
object ClarityCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new ClaritySettings is built on every call, and the result follows its ranges.
    return mapCurve(input, ClaritySettings())
  }
}
