/*
 * Supplies saturation constants to ValueRange; origin 1 is the exact midpoint of the 0 to 2 span,
 * with limits of -100 to 100.
 */
package bounds

class SaturationRange() : ValueRange() {
    override val value: Float = 0F
    override val origin: Float = 1F
    override val min: Float = 0F
    override val max: Float = 2.0F
    override val lowerLimit: Float = -100F
    override val upperLimit: Float = 100F
}
