/*
 * Supplies temperature constants to ValueRange; origin 5000 lies in the 3000 to 16000 span, well
 * below its 9500 midpoint.
 */
package bounds

class TemperatureRange() : ValueRange() {
    override val value: Float = 0F
    override val origin: Float = 5000F
    override val min: Float = 3000F
    override val max: Float = 16000F
    override val lowerLimit: Float = -100F
    override val upperLimit: Float = 100F
}
