/*
 * Scales a percentage to a fraction without using the inherited mapCurve, so 50 gives 0.5.
 */
package app.filter.curve

/**
 * Linear mapping: input / 100.
 */
object PercentCurve : ToneCurve() {
  fun apply(input: Float): Float {
    return input / 100f
  }
}
