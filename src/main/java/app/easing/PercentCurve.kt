/*
 * Converts a percent to a fraction by dividing by 100, e.g. 25 to 0.25.
 */
package app.easing

object PercentCurve : CurveBase() {
    fun apply(input: Float): Float {
        return input / 100f
    }
}
