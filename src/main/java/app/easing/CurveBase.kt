/*
 * Maps a percent input onto a ValueRange, scaling from origin toward min or max inside the limits
 * and clamping beyond them.
 */
package app.easing

import bounds.ValueRange
import kotlin.math.abs

abstract class CurveBase {
    fun evaluate(input: Float, settings: ValueRange): Float {
        return when {
            // E.g. origin 0, min -50 and input -40 yield 0 - 50 * 40 / 100 = -20.
            input < settings.current && input >= settings.lowerLimit ->
                settings.origin - (settings.origin - settings.min) * abs(input) / 100
            input > settings.current && input <= settings.upperLimit ->
                settings.origin + (settings.max - settings.origin) * input / 100
            input < settings.lowerLimit -> settings.min
            input > settings.upperLimit -> settings.max
            else -> settings.origin
        }
    }
}
