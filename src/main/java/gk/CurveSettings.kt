package gk

import bounds.DistanceRange
import bounds.HeightRange
import bounds.OffsetRange
import bounds.PitchRange
import bounds.RollRange
import bounds.ScaleRange
import bounds.YawRange
import bounds.ZoomRange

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
typealias DefaultCurveSettings = RollRange
typealias SaturationSettings = HeightRange
typealias WhitesSettings = ScaleRange
typealias HighlightsSettings = ZoomRange
typealias BlacksSettings = OffsetRange
typealias MidtonesSettings = YawRange
typealias ContrastSettings = DistanceRange
typealias ShadowsSettings = PitchRange
