/*
 * Appends GPUImage adjustment filters to a list, one for each non-zero setting, after mapping each
 * raw value through an easing curve object. Filters are added in a fixed order: lookup, exposure,
 * vibrance, saturation, contrast, tone curve, white balance, sharpen. This order differs from the
 * parameter order. When the list is wrapped in a GPUImageFilterGroup, this is the order in which
 * the filters render.
 */
package app.filter

import android.graphics.Bitmap
import app.easing.BlacksCurve
import app.easing.ClarityCurve
import app.easing.ContrastCurve
import app.easing.LinearCurve
import app.easing.MidtonesCurve
import app.easing.PercentCurve
import app.easing.SaturationCurve
import app.easing.TemperatureCurve
import app.easing.VibranceCurve
import app.effect.LookupFilter
import app.effect.ToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import java.util.ArrayList

fun ArrayList<GPUImageFilter>.addAdjustmentFilters(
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
    // The lookup filter needs both a LUT bitmap and a non-zero intensity; if either is missing, it
    // is skipped.
    if (lutBitmap != null && lutIntensity != 0f) {
        val lookupFilter = LookupFilter(PercentCurve.apply(lutIntensity))
        lookupFilter.setBitmap(lutBitmap)
        add(lookupFilter)
    }

    if (exposure != 0f) {
        add(GPUImageExposureFilter(LinearCurve.evaluate(exposure)))
    }

    if (vibrance != 0f) {
        add(GPUImageVibranceFilter(VibranceCurve.apply(vibrance)))
    }

    if (saturation != 0f) {
        add(GPUImageSaturationFilter(SaturationCurve.apply(saturation)))
    }

    if (contrast != 0f) {
        add(GPUImageContrastFilter(ContrastCurve.apply(contrast)))
    }

    // One shadows value drives both the black point and the midtones of a single ToneCurveFilter.
    if (shadows != 0f) {
        add(
            ToneCurveFilter(
                BlacksCurve.apply(shadows),
                MidtonesCurve.apply(shadows)
            )
        )
    }

    // Temperature sets only the white balance temperature; the tint argument stays at 0f.
    if (temperature != 0f) {
        add(
            GPUImageWhiteBalanceFilter(
                TemperatureCurve.apply(temperature),
                0f
            )
        )
    }

    // Clarity is rendered with the sharpen filter.
    if (clarity != 0f) {
        add(GPUImageSharpenFilter(ClarityCurve.apply(clarity)))
    }
}
