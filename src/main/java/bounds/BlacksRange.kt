/*
 * Supplies blacks constants to ValueRange; both min..max and lowerLimit..upperLimit stop at zero,
 * never going positive.
 */
package bounds

class BlacksRange() : ValueRange() {
    override val value: Float = 0F
    override val origin: Float = 0F
    override val min: Float = -0.8F
    override val max: Float = 0F
    override val lowerLimit: Float = -100F
    override val upperLimit: Float = 0F
}
