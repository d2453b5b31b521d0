package app.filter

import android.content.Context
import android.graphics.Bitmap
import app.easing.PercentCurve
import app.effect.LookupFilter
import ll.b_2
import ml.a_2
import ml.d_2
import ml.e_2
import ml.f_2
import ml.h_2

/**
 * A null value counts as 0, so it adds no filter. Blends are appended after the adjustments in the
 * order overlay, screen, colour dodge.
 */
fun Bitmap.applyAllFilters(
    context: Context,
    lutBitmap: Bitmap?,
    lutIntensity: Float?,
    overlayBlend: Bitmap?,
    screenBlend: Bitmap?,
    colorDodgeBlend: Bitmap?,
    exposure: Float?,
    vibrance: Float?,
    saturation: Float?,
    contrast: Float?,
    shadows: Float?,
    temperature: Float?,
    clarity: Float?
): Bitmap {
    val gpuImage = b_2(context)
    gpuImage.s(this)

    val filterList = ArrayList<d_2>()

    filterList.addAdjustmentFilters(
        lutBitmap = lutBitmap,
        lutIntensity = lutIntensity ?: 0f,
        clarity = clarity ?: 0f,
        contrast = contrast ?: 0f,
        exposure = exposure ?: 0f,
        saturation = saturation ?: 0f,
        shadows = shadows ?: 0f,
        temperature = temperature ?: 0f,
        vibrance = vibrance ?: 0f
    )

    if (overlayBlend != null) {
        // Each blend is cropped to this bitmap's size. If fitToSize yields null, the blend bitmap
        // is used at its own size.
        val fitted = overlayBlend.fitToSize(this.width, this.height)
        if (fitted != null) {
            val blend = f_2()
            blend.q(fitted)
            filterList.add(blend)
        } else {
            val blend = f_2()
            blend.q(overlayBlend)
            filterList.add(blend)
        }
    }

    if (screenBlend != null) {
        val fitted = screenBlend.fitToSize(this.width, this.height)
        if (fitted != null) {
            val blend = h_2()
            blend.q(fitted)
            filterList.add(blend)
        } else {
            val blend = h_2()
            blend.q(screenBlend)
            filterList.add(blend)
        }
    }

    if (colorDodgeBlend != null) {
        val fitted = colorDodgeBlend.fitToSize(this.width, this.height)
        if (fitted != null) {
            val blend = a_2()
            blend.q(fitted)
            filterList.add(blend)
        } else {
            val blend = a_2()
            blend.q(colorDodgeBlend)
            filterList.add(blend)
        }
    }

    // An empty list is passed as a plain d_2 instead of an empty e_2 group.
    gpuImage.p(if (filterList.isNotEmpty()) e_2(filterList) else d_2())
    return gpuImage.j()
}

fun Bitmap.applyLut(
    context: Context,
    lut: Bitmap,
    intensity: Float
): Bitmap {
    val gpuImage = b_2(context)
    gpuImage.s(this)
    // At zero intensity no filter is set before j().
    if (intensity != 0f) {
        val lookupFilter = LookupFilter(PercentCurve.apply(intensity))
        lookupFilter.q(lut)
        gpuImage.p(lookupFilter)
    }
    return gpuImage.j()
}

fun Bitmap.applyOverlay(context: Context, overlayBlend: Bitmap): Bitmap {
    val gpuImage = b_2(context)
    gpuImage.s(this)
    val fitted = overlayBlend.fitToSize(this.width, this.height)
    if (fitted != null) {
        val blend = f_2()
        blend.q(fitted)
        gpuImage.p(blend)
    } else {
        val blend = f_2()
        blend.q(overlayBlend)
        gpuImage.p(blend)
    }
    return gpuImage.j()
}

fun Bitmap.applyScreen(context: Context, screenBlend: Bitmap): Bitmap {
    val gpuImage = b_2(context)
    gpuImage.s(this)
    val fitted = screenBlend.fitToSize(this.width, this.height)
    if (fitted != null) {
        val blend = h_2()
        blend.q(fitted)
        gpuImage.p(blend)
    } else {
        val blend = h_2()
        blend.q(screenBlend)
        gpuImage.p(blend)
    }
    return gpuImage.j()
}

// Scales the bitmap to cover the target size, then crops the centred target area.
private fun Bitmap.fitToSize(targetWidth: Int, targetHeight: Int): Bitmap? {
    // Example: source 100x50, target 200x200. widthRatio is 2 and heightRatio is 4, so the else
    // branch scales to 400x200 and crops 200x200 from x=100.
    val sourceWidth = this.width
    val sourceHeight = this.height
    val widthRatio = targetWidth.toFloat() / sourceWidth
    val heightRatio = targetHeight.toFloat() / sourceHeight
    val croppedWidth: Float
    val croppedHeight: Float
    val offsetX: Int
    val offsetY: Int
    // Equal ratios take the else branch, and both offsets come out 0.
    if (widthRatio > heightRatio) {
        croppedHeight = sourceHeight * widthRatio
        croppedWidth = targetWidth.toFloat()
        offsetX = 0
        // toInt truncates, so with an odd excess the crop sits one pixel toward the top or left.
        offsetY = ((croppedHeight - targetHeight) / 2).toInt()
    } else {
        croppedWidth = sourceWidth * heightRatio
        croppedHeight = targetHeight.toFloat()
        offsetX = ((croppedWidth - targetWidth) / 2).toInt()
        offsetY = 0
    }
    val scaledBitmap = Bitmap.createScaledBitmap(
        this,
        croppedWidth.toInt(),
        croppedHeight.toInt(),
        true
    )
    return Bitmap.createBitmap(scaledBitmap, offsetX, offsetY, targetWidth, targetHeight)
}
