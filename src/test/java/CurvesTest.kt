/*
 * Checks each slider curve against a table of input/output pairs, running the same table through
 * the app.easing and the app.filter.curve versions so the two stay in step. Each output must match
 * within 1e-4.
 */
import app.easing.LinearCurve
import app.filter.curve.BlacksCurve
import app.filter.curve.MidtonesCurve
import app.filter.curve.SaturationCurve
import app.filter.curve.SimpleCurve
import app.filter.curve.TemperatureCurve
import app.filter.curve.VibranceCurve
import org.junit.Assert.assertEquals
import org.junit.Test

class CurvesTest {
    private fun check(curve: (Float) -> Float, vararg pairs: Pair<Float, Float>) =
        pairs.forEach { (input, output) -> assertEquals("at $input", output, curve(input), 1e-4f) }

    @Test
    fun percentRulesOnEachSideAtTheOriginAndAtAndPastTheLimits() {
        // VibranceRange: origin 0, min -2, max 1.8, limits -100 and 100.
        val vibrance = arrayOf(-50f to -1f, 50f to 0.9f, 0f to 0f, -100f to -2f, 100f to 1.8f, -150f to -2f, 150f to 1.8f)
        check(app.easing.VibranceCurve::apply, *vibrance)
        check(VibranceCurve::apply, *vibrance)
        // SaturationRange and TemperatureRange: the origin is not 0.
        check(app.easing.SaturationCurve::apply, -50f to 0.5f, 0f to 1f, 50f to 1.5f)
        check(SaturationCurve::apply, -50f to 0.5f, 0f to 1f, 50f to 1.5f)
        // Temperature's origin is 5000: -50 lands halfway down to 3000 at 4000, 50 lands halfway
        // up to 16000 at 10500, and 120 clamps to 16000.
        check(app.easing.TemperatureCurve::apply, -50f to 4000f, 0f to 5000f, 50f to 10500f, 120f to 16000f)
        check(TemperatureCurve::apply, -50f to 4000f, 0f to 5000f, 50f to 10500f, 120f to 16000f)
    }

    @Test
    fun oneSidedRangesAndTheSignFlip() {
        // BlacksRange has no positive side; the flip comes after clamping.
        val blacks = arrayOf(-50f to 0.4f, -100f to 0.8f, -150f to 0.8f, 50f to 0f)
        check(app.easing.BlacksCurve::apply, *blacks)
        check(BlacksCurve::apply, *blacks)
        // MidtonesRange has no negative side.
        val midtones = arrayOf(-10f to 0f, 50f to 0.4f, 150f to 0.8f)
        check(app.easing.MidtonesCurve::apply, *midtones)
        check(MidtonesCurve::apply, *midtones)
    }

    @Test
    fun linearCurvesDivideByTenInsideTheLimitsAndClampOutside() {
        // Inputs are divided by ten and clamped to ±0.5, so 40 and -40 give 0.5 and -0.5, the same
        // as 5 and -5.
        val exposure = arrayOf(3f to 0.3f, -2f to -0.2f, 0f to 0f, 5f to 0.5f, 40f to 0.5f, -40f to -0.5f)
        check({ LinearCurve.evaluate(it) }, *exposure)
        check({ SimpleCurve.apply(it) }, *exposure)
    }
}
