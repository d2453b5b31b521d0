package app.easing

import bounds.ClarityRange

object ClarityCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new ClarityRange, using the CurveBase percent rules.
        return evaluate(input, ClarityRange())
    }
}
