/*
 * Supplies contrast constants to ValueRange; origin 1 sits off-centre in the 0.2 to 2.2 span, with
 * limits of -100 to 100.
 */
package bounds

class ContrastRange() : ValueRange() {
    override val value: Float = 0F
    override val origin: Float = 1F
    override val min: Float = 0.2F
    override val max: Float = 2.2F
    override val lowerLimit: Float = -100F
    override val upperLimit: Float = 100F
}
