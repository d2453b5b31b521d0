package app.filter.curve

import gk.ShadowsSettings

/**
 * Maps shadows input through [app.filter.curve.ToneCurve.mapCurve] with [ShadowsSettings].
 */
object ShadowsCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new ShadowsSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, ShadowsSettings())
  }
}
