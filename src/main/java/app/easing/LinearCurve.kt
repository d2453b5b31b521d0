/*
 * Returns a tenth of the input when it lies within the limits and differs from current, otherwise
 * min, max or origin; settings defaults to ExposureRange.
 */
package app.easing

import bounds.ExposureRange
import bounds.ValueRange

object LinearCurve {
    fun evaluate(input: Float, settings: ValueRange = ExposureRange()): Float {
        return when {
            input < settings.current && input >= settings.lowerLimit ||
            input > settings.current && input <= settings.upperLimit -> input / 10
            input < settings.lowerLimit -> settings.min
            input > settings.upperLimit -> settings.max
            else -> settings.origin
        }
    }
}
