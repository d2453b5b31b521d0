package app.filter.curve

/**
 * Maps blacks input through [app.filter.curve.ToneCurve.mapCurve] with [BlacksSettings]
 * and negates the result.
 */
object BlacksCurve : ToneCurve() {
  fun apply(input: Float): Float {
    // The sign is flipped, so a mapped 0.3 is returned as -0.3.
    return -mapCurve(input, BlacksSettings())
  }
}
