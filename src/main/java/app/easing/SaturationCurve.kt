package app.easing

import bounds.SaturationRange

object SaturationCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new SaturationRange, using the CurveBase percent rules.
        return evaluate(input, SaturationRange())
    }
}
