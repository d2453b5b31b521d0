package app.easing

import bounds.ScaleRange

object SoftCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new ScaleRange, using the CurveBase percent rules.
        return evaluate(input, ScaleRange())
    }
}
