/*
 * Supplies exposure constants to ValueRange: a span of -0.5 to 0.5, with limits set at -5 to 5.
 */
package bounds

class ExposureRange() : ValueRange() {
    override val value: Float = 0F
    override val origin: Float = 0F
    override val min: Float = -0.5F
    override val max: Float = 0.5F
    override val lowerLimit: Float = -5F
    override val upperLimit: Float = 5F
}
