package app.easing

import bounds.TemperatureRange

object TemperatureCurve : CurveBase() {
    fun apply(input: Float): Float {
        // Evaluates against a new TemperatureRange, using the CurveBase percent rules.
        return evaluate(input, TemperatureRange())
    }
}
