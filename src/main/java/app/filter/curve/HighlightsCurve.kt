package app.filter.curve

import gk.HighlightsSettings

/**
 * Maps highlights input through [app.filter.curve.ToneCurve.mapCurve] with [HighlightsSettings].
 */
object HighlightsCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // A new HighlightsSettings is built on every call, and the result follows its ranges.
    return mapCurve(input, HighlightsSettings())
  }
}
