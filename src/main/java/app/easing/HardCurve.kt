package app.easing

import bounds.HeightRange

object HardCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new HeightRange, using the CurveBase percent rules.
        return evaluate(input, HeightRange())
    }
}
