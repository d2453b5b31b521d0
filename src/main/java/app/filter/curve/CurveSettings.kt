package app.filter.curve

import bounds.BlacksRange
import bounds.ClarityRange
import bounds.ContrastRange
import bounds.ExposureRange
import bounds.MidtonesRange
import bounds.SaturationRange
import bounds.TemperatureRange
import bounds.VibranceRange

/**
 * Input and output points of a piecewise-linear curve; [bounds.ValueRange] implements it.
 */
interface CurveSettings {
    fun inputMin(): Float
    fun inputMid(): Float
    fun inputMax(): Float
    fun outputMin(): Float
    fun outputMid(): Float
    fun outputMax(): Float
}

// Each tone curve's settings are the range that the matching easing curve uses.
typealias DefaultCurveSettings = ExposureRange
typealias VibranceSettings = VibranceRange
typealias SaturationSettings = SaturationRange
typealias ContrastSettings = ContrastRange
typealias BlacksSettings = BlacksRange
typealias MidtonesSettings = MidtonesRange
typealias TemperatureSettings = TemperatureRange
typealias ClaritySettings = ClarityRange
