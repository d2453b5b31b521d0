/*
 * Robolectric tests for the photo channel "selvimex.io/photofilters" and its "photo_filters_view"
 * view. Path and image jobs are checked by the size of the image in the reply and by
 * GPUImage.lastFilter, the filter most recently handed to the renderer. The view is checked by
 * polling its drawable, since the shown bitmap changes some time after the call replies. The
 * shared fixtures are a 40×30 base PNG and a 10×20 layer PNG, which serves as LUT and as blend
 * layer alike.
 */
import android.graphics.Bitmap
import android.widget.ImageView
import app.effect.LookupFilter
import app.effect.ToneCurveFilter
import app.filter.addAdjustmentFilters
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.DartSide
import support.Images
import support.Reply
import jp.co.cyberagent.android.gpuimage.GPUImage

@RunWith(RobolectricTestRunner::class)
class PhotoFiltersPluginTest {
    private val channel = "selvimex.io/photofilters"
    private val dart = DartSide()
    private val dir = dart.activity.cacheDir
    private val base = Images.pngFile(dir, "base.png", 40, 30)
    private val layer = Images.pngFile(dir, "layer.png", 10, 20)

    /**
     * Blend and lookup filters take their second input as a bitmap; this returns it.
     */
    private fun secondBitmap(filter: GPUImageFilter?): Bitmap = (filter as GPUImageTwoInputFilter).getBitmap()!!

    @Test
    fun pathJobsReplyPngOfTheBaseSizeAndHandTheRendererTheirFilter() {
        val lut = dart.call(channel, "path_apply_lut", mapOf("path" to base, "lut_path" to layer, "lut_intensity" to 50.0))
        // The reply decodes to the base size, not the LUT's 10×20.
        assertEquals(40 to 30, Images.size(lut!!.value))
        val lookup = GPUImage.lastFilter as LookupFilter
        assertEquals(0.5f, lookup.intensity)
        // The LUT bitmap reaches the filter at its own 10-pixel width, unlike the overlay layer
        // that the blend test below sees fitted to the base.
        assertEquals(10, lookup.getBitmap()!!.width)

        dart.call(channel, "path_apply_overlay_blend", mapOf("path" to base, "overlay_blend_path" to layer)).let {
            assertEquals(40 to 30, Images.size(it!!.value))
            assertTrue(GPUImage.lastFilter is GPUImageOverlayBlendFilter)
        }
        dart.call(channel, "path_apply_screen_blend", mapOf("path" to base, "screen_blend_path" to layer)).let {
            assertEquals(40 to 30, Images.size(it!!.value))
            assertTrue(GPUImage.lastFilter is GPUImageScreenBlendFilter)
        }
        dart.call(channel, "path_apply_color_dodge_blend", mapOf("path" to base, "color_dodge_blend_path" to layer)).let {
            assertEquals(40 to 30, Images.size(it!!.value))
            // Unlike the other blends, color dodge arrives wrapped in a group with one member.
            assertTrue((GPUImage.lastFilter as GPUImageFilterGroup).filters.single() is GPUImageColorDodgeBlendFilter)
        }
        val all = dart.call(
            channel, "path_apply_filters",
            mapOf("path" to base, "lut_path" to layer, "lut_intensity" to 100.0, "exposure" to 2.0, "screen_blend_path" to layer)
        )
        assertEquals(40 to 30, Images.size(all!!.value))
        val filters = (GPUImage.lastFilter as GPUImageFilterGroup).filters
        // Order is LUT, then adjustments, then blend; exposure 2.0 becomes 0.2.
        assertEquals(listOf(LookupFilter::class, GPUImageExposureFilter::class, GPUImageScreenBlendFilter::class), filters.map { it::class })
        assertEquals(0.2f, (filters[1] as GPUImageExposureFilter).value)
    }

    @Test
    fun imageJobsReplyBytesAndCancelsReplyTrue() {
        val image = Images.png(12, 8)
        assertEquals(12 to 8, Images.size(dart.call(channel, "image_apply_lut", mapOf("image" to image, "lut_path" to layer, "lut_intensity" to 30.0))!!.value))
        assertEquals(12 to 8, Images.size(dart.call(channel, "image_apply_filters", mapOf("image" to image, "vibrance" to 10.0))!!.value))
        // Only non-zero sliders add filters, so vibrance 10 alone yields a one-filter group.
        assertTrue((GPUImage.lastFilter as GPUImageFilterGroup).filters.single() is GPUImageVibranceFilter)
        // Every cancel replies true, even when no job of that kind is running.
        for (name in listOf("path_apply_lut", "path_apply_overlay_blend", "path_apply_screen_blend", "path_apply_color_dodge_blend", "path_apply_filters", "image_apply_lut", "image_apply_filters")) {
            assertEquals(Reply("success", true), dart.call(channel, "${name}_cancel"))
        }
    }

    @Test
    fun viewCallsReplyTrueAndTheViewShowsTheFilteredImage() {
        val view = dart.createView("photo_filters_view").view as ImageView
        fun shown() = (view.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap

        assertEquals(Reply("success", true), dart.call(channel, "view_set_image", mapOf("image" to Images.png(20, 10))))
        // Polls because the drawable is set only after the call has replied.
        DartSide.waitUntil { shown() != null }
        val plain = shown()!!
        assertEquals(20, plain.width)

        assertEquals(Reply("success", true), dart.call(channel, "view_apply_lut", mapOf("lut_path" to layer, "lut_intensity" to 40.0)))
        // A new bitmap instance shows that the LUT result is on screen.
        DartSide.waitUntil { shown() !== plain }
        assertEquals(0.4f, (GPUImage.lastFilter as LookupFilter).intensity)

        assertEquals(Reply("success", true), dart.call(channel, "view_apply_filters", mapOf("lut_path" to layer, "lut_intensity" to 40.0, "clarity" to 50.0)))
        DartSide.waitUntil { GPUImage.lastFilter is GPUImageFilterGroup }
        // "clarity" adds a sharpen filter after the LUT.
        assertEquals(listOf(LookupFilter::class, GPUImageSharpenFilter::class), (GPUImage.lastFilter as GPUImageFilterGroup).filters.map { it::class })

        assertEquals(Reply("success", true), dart.call(channel, "view_clear_filters"))
        // Clearing filters brings back the very bitmap shown before any filter.
        DartSide.waitUntil { shown() === plain }
        assertEquals(Reply("success", true), dart.call(channel, "view_clear_image"))
        DartSide.waitUntil { shown() == null }
        // With no "image" the call replies false.
        assertEquals(Reply("success", false), dart.call(channel, "view_set_image"))
    }

    @Test
    fun aBlendOfAnotherAspectRatioIsScaledToCoverAndCroppedToTheBase() {
        dart.call(channel, "path_apply_overlay_blend", mapOf("path" to base, "overlay_blend_path" to layer))
        val blend = secondBitmap(GPUImage.lastFilter)
        // The 10×20 layer is scaled by max(40/10, 30/20) = 4 to 40×80 so it covers the base, then
        // cropped to the base's 40×30.
        assertEquals(40 to 30, blend.width to blend.height)
    }

    @Test
    fun adjustmentsKeepTheirOrderSkipZeroAndTheLutNeedsBitmapAndIntensity() {
        val lut = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val list = ArrayList<GPUImageFilter>()
        // A LUT bitmap is given but its intensity is 0, so no lookup filter is added; zero sliders
        // add nothing, and the rest come out as exposure, tone curve and sharpen whatever the
        // argument order.
        list.addAdjustmentFilters(lut, 0f, clarity = 1f, contrast = 0f, exposure = 1f, saturation = 0f, shadows = -50f, temperature = 0f, vibrance = 0f)
        assertEquals(listOf(GPUImageExposureFilter::class, ToneCurveFilter::class, GPUImageSharpenFilter::class), list.map { it::class })
        val tone = list[1] as ToneCurveFilter
        // Shadows -50 sets blacks to 0.4 through the blacks curve, and midtones stay 0.
        assertEquals(0.4f to 0f, tone.blacks to tone.midtones)

        list.clear()
        // A LUT intensity without a bitmap adds nothing either.
        list.addAdjustmentFilters(null, 50f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        assertTrue(list.isEmpty())
    }

    @Test
    fun failuresReplyNullAndUnknownNamesAreNotImplemented() {
        // Failures reply success with null, not an error: a missing base file, a missing blend
        // layer, no "image", and bytes that don't decode.
        assertEquals(Reply("success", null), dart.call(channel, "path_apply_lut", mapOf("path" to "$dir/missing.png", "lut_path" to layer)))
        assertEquals(Reply("success", null), dart.call(channel, "path_apply_filters", mapOf("path" to base, "overlay_blend_path" to "$dir/missing.png")))
        assertEquals(Reply("success", null), dart.call(channel, "image_apply_filters", mapOf("exposure" to 1.0)))
        assertEquals(Reply("success", null), dart.call(channel, "image_apply_lut", mapOf("image" to byteArrayOf(1, 2, 3), "lut_path" to layer)))
        assertEquals(Reply("notImplemented", null), dart.call(channel, "path_apply_sepia"))
    }
}
