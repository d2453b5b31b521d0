package app.easing

import bounds.DistanceRange

object RampCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new DistanceRange, using the CurveBase percent rules.
        return evaluate(input, DistanceRange())
    }
}
