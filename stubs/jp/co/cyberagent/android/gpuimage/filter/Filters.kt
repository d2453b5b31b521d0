// Stand-in for the GPU image renderer's filters (not its code): see README, "Stand-ins".
// Each filter keeps the values and the second bitmap it was given; none draws.
package jp.co.cyberagent.android.gpuimage.filter

import android.graphics.Bitmap

open class GPUImageFilter

/** A filter that blends a second bitmap. */
open class GPUImageTwoInputFilter : GPUImageFilter() {
    private var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    fun getBitmap(): Bitmap? = bitmap
}

/** A group running its filters in order. */
class GPUImageFilterGroup(val filters: List<GPUImageFilter>) : GPUImageFilter()

class GPUImageColorDodgeBlendFilter : GPUImageTwoInputFilter()

class GPUImageContrastFilter(val value: Float) : GPUImageFilter()

class GPUImageExposureFilter(val value: Float) : GPUImageFilter()

class GPUImageOverlayBlendFilter : GPUImageTwoInputFilter()

class GPUImageSaturationFilter(val value: Float) : GPUImageFilter()

class GPUImageScreenBlendFilter : GPUImageTwoInputFilter()

class GPUImageSharpenFilter(val value: Float) : GPUImageFilter()

class GPUImageVibranceFilter(val value: Float) : GPUImageFilter()

class GPUImageWhiteBalanceFilter(val temperature: Float, val tint: Float) : GPUImageFilter()
