package app.filter.curve

import kotlin.math.abs

/**
 * Base class for piecewise-linear curves configured by [CurveSettings].
 */
abstract class ToneCurve {
  /**
   * Maps [input] through a piecewise-linear curve controlled by [settings]:
   * - from `inputMin` up to below `inputMid`, the output moves from `outputMid` towards `outputMin`
   *   by `|input| / 100` of their distance;
   * - above `inputMid` up to `inputMax`, the output moves from `outputMid` towards `outputMax`
   *   by `input / 100` of their distance;
   * - below `inputMin` the output is `outputMin`, above `inputMax` it is `outputMax`;
   * - otherwise the output is `outputMid`.
   */
  fun mapCurve(input: Float, settings: CurveSettings): Float {
    return when {
      // Exactly inputMid falls through to outputMid. For example, with outputMid 1 and outputMin
      // 0, input -50 gives 1 - 1 * 50 / 100 = 0.5.
      input < settings.inputMid() && input >= settings.inputMin() -> settings.outputMid() - ((settings.outputMid() - settings.outputMin()) * abs(input) / 100)

      // For example, with outputMid 1 and outputMax 3, input 50 gives 1 + 2 * 50 / 100 = 2.
      input > settings.inputMid() && input <= settings.inputMax() -> settings.outputMid() + ((settings.outputMax() - settings.outputMid()) * input / 100)

      input < settings.inputMin() -> settings.outputMin()
      input > settings.inputMax() -> settings.outputMax()

      else -> settings.outputMid()
    }
  }
}
