/*
 * Renders a bitmap through GPUImage and returns the filtered result. Every function builds a fresh
 * GPUImage, sets the receiver as its image, sets one filter or filter group, and then reads
 * getBitmapWithFilterApplied, so the filter must be set before that last call. applyAllFilters
 * chains the adjustment filters from addAdjustmentFilters with up to three blend filters, while
 * applyLut, applyOverlay and applyScreen apply one effect each. Blend bitmaps are first scaled and
 * cropped to the receiver's size by fitToSize.
 */
package app.filter

import android.content.Context
import android.graphics.Bitmap
import app.easing.PercentCurve
import app.effect.LookupFilter
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter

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
    val gpuImage = GPUImage(context)
    gpuImage.setImage(this)

    val filterList = ArrayList<GPUImageFilter>()

    // Null settings become 0f, which addAdjustmentFilters treats as off, so passing null skips
    // that filter.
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

    // Blends come after the adjustments in the group, so they combine with the already adjusted
    // image, in the order overlay, screen, colour dodge.
    if (overlayBlend != null) {
        val fitted = overlayBlend.fitToSize(this.width, this.height)
        // If fitToSize yields null, the blend bitmap is used at its own size.
        if (fitted != null) {
            val blend = GPUImageOverlayBlendFilter()
            blend.setBitmap(fitted)
            filterList.add(blend)
        } else {
            val blend = GPUImageOverlayBlendFilter()
            blend.setBitmap(overlayBlend)
            filterList.add(blend)
        }
    }

    if (screenBlend != null) {
        val fitted = screenBlend.fitToSize(this.width, this.height)
        if (fitted != null) {
            val blend = GPUImageScreenBlendFilter()
            blend.setBitmap(fitted)
            filterList.add(blend)
        } else {
            val blend = GPUImageScreenBlendFilter()
            blend.setBitmap(screenBlend)
            filterList.add(blend)
        }
    }

    if (colorDodgeBlend != null) {
        val fitted = colorDodgeBlend.fitToSize(this.width, this.height)
        if (fitted != null) {
            val blend = GPUImageColorDodgeBlendFilter()
            blend.setBitmap(fitted)
            filterList.add(blend)
        } else {
            val blend = GPUImageColorDodgeBlendFilter()
            blend.setBitmap(colorDodgeBlend)
            filterList.add(blend)
        }
    }

    // An empty list is passed as a plain GPUImageFilter instead of an empty GPUImageFilterGroup.
    gpuImage.setFilter(if (filterList.isNotEmpty()) GPUImageFilterGroup(filterList) else GPUImageFilter())
    return gpuImage.getBitmapWithFilterApplied()
}

fun Bitmap.applyLut(
    context: Context,
    lut: Bitmap,
    intensity: Float
): Bitmap {
    val gpuImage = GPUImage(context)
    gpuImage.setImage(this)
    // At zero intensity no filter is set before getBitmapWithFilterApplied().
    if (intensity != 0f) {
        // Intensity goes through the same PercentCurve mapping as the lookup filter in
        // addAdjustmentFilters.
        val lookupFilter = LookupFilter(PercentCurve.apply(intensity))
        lookupFilter.setBitmap(lut)
        gpuImage.setFilter(lookupFilter)
    }
    return gpuImage.getBitmapWithFilterApplied()
}

fun Bitmap.applyOverlay(context: Context, overlayBlend: Bitmap): Bitmap {
    val gpuImage = GPUImage(context)
    gpuImage.setImage(this)
    // Uses the same fitting and null fallback as the overlay step in applyAllFilters, but as the
    // only filter.
    val fitted = overlayBlend.fitToSize(this.width, this.height)
    if (fitted != null) {
        val blend = GPUImageOverlayBlendFilter()
        blend.setBitmap(fitted)
        gpuImage.setFilter(blend)
    } else {
        val blend = GPUImageOverlayBlendFilter()
        blend.setBitmap(overlayBlend)
        gpuImage.setFilter(blend)
    }
    return gpuImage.getBitmapWithFilterApplied()
}

fun Bitmap.applyScreen(context: Context, screenBlend: Bitmap): Bitmap {
    val gpuImage = GPUImage(context)
    gpuImage.setImage(this)
    // Screen counterpart of applyOverlay, with the same fitting and fallback.
    val fitted = screenBlend.fitToSize(this.width, this.height)
    if (fitted != null) {
        val blend = GPUImageScreenBlendFilter()
        blend.setBitmap(fitted)
        gpuImage.setFilter(blend)
    } else {
        val blend = GPUImageScreenBlendFilter()
        blend.setBitmap(screenBlend)
        gpuImage.setFilter(blend)
    }
    return gpuImage.getBitmapWithFilterApplied()
}

// Scales the bitmap to cover the target size, then crops the centred target area.
private fun Bitmap.fitToSize(targetWidth: Int, targetHeight: Int): Bitmap? {
    val sourceWidth = this.width
    val sourceHeight = this.height
    val widthRatio = targetWidth.toFloat() / sourceWidth
    val heightRatio = targetHeight.toFloat() / sourceHeight
    val croppedWidth: Float
    val croppedHeight: Float
    val offsetX: Int
    val offsetY: Int
    // The larger ratio wins, so the scaled copy covers the target in both directions and overflows
    // on the other side. Example: a 100x50 source with a 200x200 target gives ratios 2 and 4, so
    // the else branch scales to 400x200 and crops from x 100.
    if (widthRatio > heightRatio) {
        croppedHeight = sourceHeight * widthRatio
        croppedWidth = targetWidth.toFloat()
        offsetX = 0
        // Offsets are truncated to whole pixels, splitting the overflow evenly between both sides.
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
    // Crops the target rectangle out of the scaled copy at the computed offsets.
    return Bitmap.createBitmap(scaledBitmap, offsetX, offsetY, targetWidth, targetHeight)
}
