package app.filter.curve

/**
 * Curve mapping that is linear inside the configured input range and clamps outside it.
 *
 * - Inside the range (except exactly at `inputMid`), it returns [input] / 10.
 * - Below `inputMin` it returns `outputMin`, above `inputMax` it returns `outputMax`.
 */
object SimpleCurve {
  fun apply(input: Float, settings: CurveSettings = DefaultCurveSettings()): Float {
    return when {
      // The settings' outputs are ignored inside the range, so 25 maps to 2.5. Exactly inputMid
      // returns outputMid, not inputMid / 10.
      input < settings.inputMid() && input >= settings.inputMin() || input > settings.inputMid() && input <= settings.inputMax() -> input / 10

      input < settings.inputMin() -> settings.outputMin()
      input > settings.inputMax() -> settings.outputMax()

      else -> settings.outputMid()
    }
  }
}
