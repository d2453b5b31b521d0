package app.filter.curve

/**
 * Maps contrast input through [app.filter.curve.ToneCurve.mapCurve] with [ContrastSettings].
 */
object ContrastCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new ContrastSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, ContrastSettings())
  }
}
