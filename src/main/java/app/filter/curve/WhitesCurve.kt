package app.filter.curve

import gk.WhitesSettings

/**
 * Maps whites input through [app.filter.curve.ToneCurve.mapCurve] with [WhitesSettings].
 */
object WhitesCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new WhitesSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, WhitesSettings())
  }
}
