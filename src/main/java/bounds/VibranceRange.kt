/*
 * Supplies vibrance constants to ValueRange; the -2.0 to 1.8 span is asymmetric around origin 0,
 * with limits of -100 to 100.
 */
package bounds

class VibranceRange() : ValueRange() {
    override val value: Float = 0F
    override val origin: Float = 0F
    override val min: Float = -2.0F
    override val max: Float = 1.8F
    override val lowerLimit: Float = -100F
    override val upperLimit: Float = 100F
}
