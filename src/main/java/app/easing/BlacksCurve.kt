/*
 * Runs the CurveBase mapping against a new BlacksRange and negates the result.
 */
package app.easing

import bounds.BlacksRange

object BlacksCurve : CurveBase() {
    fun apply(input: Float): Float {
        return -evaluate(input, BlacksRange())
    }
}
