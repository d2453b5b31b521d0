package app.easing

import bounds.ContrastRange

object ContrastCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new ContrastRange, using the CurveBase percent rules.
        return evaluate(input, ContrastRange())
    }
}
