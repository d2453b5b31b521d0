package app.easing

import bounds.VibranceRange

object VibranceCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new VibranceRange, using the CurveBase percent rules.
        return evaluate(input, VibranceRange())
    }
}
