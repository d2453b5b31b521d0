package app.easing

import bounds.PitchRange

object SmoothCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new PitchRange, using the CurveBase percent rules.
        return evaluate(input, PitchRange())
    }
}
