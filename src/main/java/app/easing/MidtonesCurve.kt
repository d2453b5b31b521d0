package app.easing

import bounds.MidtonesRange

object MidtonesCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new MidtonesRange, using the CurveBase percent rules.
        return evaluate(input, MidtonesRange())
    }
}
