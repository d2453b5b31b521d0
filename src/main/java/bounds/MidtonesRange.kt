/*
 * Supplies midtones constants to ValueRange; the 0 to 0.8 span and the 0 to 100 limits both start
 * at zero.
 */
package bounds

class MidtonesRange() : ValueRange() {
    override val value: Float = 0F
    override val origin: Float = 0F
    override val min: Float = 0F
    override val max: Float = 0.8F
    override val lowerLimit: Float = 0F
    override val upperLimit: Float = 100F
}
