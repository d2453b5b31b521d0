package app.easing

import bounds.ZoomRange

object SteepCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new ZoomRange, using the CurveBase percent rules.
        return evaluate(input, ZoomRange())
    }
}
