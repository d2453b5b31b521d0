/*
 * Supplies clarity constants to ValueRange: a symmetric span of -0.8 to 0.8 matched to limits of
 * -100 to 100.
 */
package bounds

class ClarityRange() : ValueRange() {
    override val value: Float = 0F
    override val origin: Float = 0F
    override val min: Float = -0.8F
    override val max: Float = 0.8F
    override val lowerLimit: Float = -100F
    override val upperLimit: Float = 100F
}
