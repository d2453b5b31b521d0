package app.easing

import bounds.VibranceRange

object HardCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new VibranceRange, using the CurveBase percent rules.
        return evaluate(input, VibranceRange())
    }
}
