package app.easing

import bounds.YawRange

object EaseCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new YawRange, using the CurveBase percent rules.
        return evaluate(input, YawRange())
    }
}
