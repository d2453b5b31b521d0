package app.filter.curve

/**
 * Maps midtones input through [app.filter.curve.ToneCurve.mapCurve] with [MidtonesSettings].
 */
object MidtonesCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new MidtonesSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, MidtonesSettings())
  }
}
