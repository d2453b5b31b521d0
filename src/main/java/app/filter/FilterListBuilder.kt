package app.filter

import android.graphics.Bitmap
import app.easing.EaseCurve
import app.easing.InvertedCurve
import app.easing.LinearCurve
import app.easing.PercentCurve
import app.easing.RampCurve
import app.easing.HardCurve
import app.easing.SmoothCurve
import app.easing.SoftCurve
import app.easing.SteepCurve
import app.effect.LookupFilter
import app.effect.ToneCurveFilter
import ml.b_2
import ml.c_2
import ml.d_2
import ml.g_2
import ml.i_2
import ml.k_2
import ml.l_2
import java.util.ArrayList

/**
 * Appends a filter only for nonzero values, in this fixed order. If every value is zero and there
 * is no LUT, the list is left unchanged.
 */
fun ArrayList<d_2>.addAdjustmentFilters(
    lutBitmap: Bitmap?,
    lutIntensity: Float,
    clarity: Float,
    contrast: Float,
    exposure: Float,
    saturation: Float,
    shadows: Float,
    temperature: Float,
    vibrance: Float
) {
    // The LUT needs both a bitmap and a nonzero intensity. A null bitmap ignores the intensity.
    if (lutBitmap != null && lutIntensity != 0f) {
        val lookupFilter = LookupFilter(PercentCurve.apply(lutIntensity))
        lookupFilter.q(lutBitmap)
        add(lookupFilter)
    }

    if (exposure != 0f) {
        add(c_2(LinearCurve.evaluate(exposure)))
    }

    if (vibrance != 0f) {
        add(k_2(HardCurve.apply(vibrance)))
    }

    if (saturation != 0f) {
        add(g_2(SoftCurve.apply(saturation)))
    }

    if (contrast != 0f) {
        add(b_2(SteepCurve.apply(contrast)))
    }

    // One shadows value feeds two curves, one for each argument.
    if (shadows != 0f) {
        add(
            ToneCurveFilter(
                InvertedCurve.apply(shadows),
                EaseCurve.apply(shadows)
            )
        )
    }

    if (temperature != 0f) {
        // The second argument is always 0f. Only temperature varies it.
        add(
            l_2(
                RampCurve.apply(temperature),
                0f
            )
        )
    }

    if (clarity != 0f) {
        add(i_2(SmoothCurve.apply(clarity)))
    }
}
