package bounds

import app.filter.curve.CurveSettings

/**
 * Base of the adjustment ranges. The curves read [value] as [current]; as [CurveSettings] the
 * limits are the inputs and min, origin and max the outputs.
 */
abstract class ValueRange : CurveSettings {
    abstract val value: Float
    abstract val origin: Float
    abstract val min: Float
    abstract val max: Float
    abstract val lowerLimit: Float
    abstract val upperLimit: Float

    val current: Float
        get() = value

    override fun inputMin() = lowerLimit
    override fun inputMid() = current
    override fun inputMax() = upperLimit
    override fun outputMin() = min
    override fun outputMid() = origin
    override fun outputMax() = max
}
