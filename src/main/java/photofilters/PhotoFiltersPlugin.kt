/*
 * Bridges Flutter method-channel calls to native photo filtering. Path and image calls launch a
 * background coroutine, keep its Job in a per-operation field so a matching cancel call can stop
 * it, and hand the channel result on so the coroutine sends the reply. View calls drive the single
 * PhotoViewFactory registered as a platform view. Those calls share a cached LUT bitmap, and
 * viewCacheLock serializes their access to it. Every handler needs an attached Activity, which the
 * ActivityAware callbacks set and clear.
 */
package photofilters

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.media.model.SourceType
import model.MethodName
import bitmaps.BitmapLoader
import platformview.PhotoViewFactory

/**
 * Each channel call is routed through onMethodCall, and most handlers answer at once only when an
 * argument or the Activity is missing.
 */
class PhotoFiltersPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Created in onAttachedToEngine, so it stays null until the engine attaches.
     */
    private var channel: MethodChannel? = null
    /**
     * Null between a detach and the next attach; handlers that need it reply with null or false
     * during that gap.
     */
    private var activity: Activity? = null

    // LUT bitmap last loaded for the view, together with the path it was loaded from
    private var viewCache: Pair<String, Bitmap>? = null
    // Held while a view call reads, replaces and applies the cached LUT, so that no call recycles
    // the bitmap that another is applying.
    private val viewCacheLock = Mutex()
    /**
     * Each field holds only the Job launched most recently for its operation, because every new
     * apply call overwrites it. A cancel call therefore reaches only that latest Job.
     */
    private var pathLutJob: Job? = null
    private var pathOverlayBlendJob: Job? = null
    private var pathScreenBlendJob: Job? = null
    private var pathColorDodgeBlendJob: Job? = null
    private var pathFiltersJob: Job? = null
    private var imageLutJob: Job? = null
    private var imageFiltersJob: Job? = null

    /**
     * One instance serves as the registered platform view factory and as the target of every view
     * call, so those calls change the views it produces.
     */
    private val viewFactory = PhotoViewFactory()

    /**
     * Internal accessors for the view state, open to other code in the module.
     */
    internal fun getViewFactory() = viewFactory

    internal fun getViewCache() = viewCache

    /**
     * Replaces the cached LUT without taking viewCacheLock or recycling the previous bitmap;
     * callers handle both themselves.
     */
    internal fun setViewCache(cache: Pair<String, Bitmap>?) {
        viewCache = cache
    }

    /**
     * Runs the full filter chain on in-memory image bytes. Effect paths and adjustment values stay
     * nullable and are passed through as read.
     */
    private fun applyImageFilters(call: MethodCall, result: MethodChannel.Result) {
        // Without an Activity the call is answered with null at once and no work is started.
        val localActivity = activity ?: return result.success(null)
        val lutPath = call.argument<String>("lut_path")
        val lutPathType = SourceType.fromValue(call.argument<String>("lut_path_type") ?: "")
        val lutIntensity = call.argument<Double>("lut_intensity")
        val overlayBlendPath = call.argument<String>("overlay_blend_path")
        val overlayBlendPathType = SourceType.fromValue(call.argument<String>("overlay_blend_path_type") ?: "")
        val screenBlendPath = call.argument<String>("screen_blend_path")
        val screenBlendPathType = SourceType.fromValue(call.argument<String>("screen_blend_path_type") ?: "")
        val colorDodgeBlendPath = call.argument<String>("color_dodge_blend_path")
        val colorDodgeBlendPathType = SourceType.fromValue(call.argument<String>("color_dodge_blend_path_type") ?: "")
        val exposure = call.argument<Double>("exposure")
        val vibrance = call.argument<Double>("vibrance")
        val saturation = call.argument<Double>("saturation")
        val contrast = call.argument<Double>("contrast")
        val shadows = call.argument<Double>("shadows")
        val temperature = call.argument<Double>("temperature")
        val clarity = call.argument<Double>("clarity")
        // The image bytes are required; a call without them is answered with null after the other
        // arguments have been read.
        val image = call.argument<ByteArray>("image") ?: return result.success(null)
        // The coroutine gets the result, so the reply comes from filterApplyCoroutine rather than
        // from this method.
        imageFiltersJob = CoroutineScope(Dispatchers.Default).launch {
            filterApplyCoroutine(
                image,
                lutPath,
                overlayBlendPath,
                screenBlendPath,
                colorDodgeBlendPath,
                lutIntensity,
                exposure,
                vibrance,
                saturation,
                contrast,
                shadows,
                temperature,
                clarity,
                localActivity,
                lutPathType,
                overlayBlendPathType,
                screenBlendPathType,
                colorDodgeBlendPathType,
                result
            )
        }
    }

    /**
     * Replies true whether or not a Job was stored, and clears the field so a repeated cancel does
     * nothing.
     */
    private fun cancelImageFilters(result: MethodChannel.Result) {
        imageFiltersJob?.cancel()
        imageFiltersJob = null
        result.success(true)
    }

    /**
     * Applies one LUT to in-memory image bytes on a background coroutine that sends the reply.
     */
    private fun applyImageLut(call: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(null)
        // A missing LUT path becomes an empty string rather than null.
        val lutPath = call.argument<String>("lut_path") ?: ""
        val lutPathType = SourceType.fromValue(call.argument<String>("lut_path_type") ?: "")
        val lutIntensity = call.argument<Double>("lut_intensity")
        val image = call.argument<ByteArray>("image") ?: return result.success(null)
        imageLutJob = CoroutineScope(Dispatchers.Default).launch {
            lutApplyCoroutine(
                image,
                localActivity,
                lutPath,
                lutPathType,
                lutIntensity,
                result
            )
        }
    }

    private fun cancelImageLut(result: MethodChannel.Result) {
        imageLutJob?.cancel()
        imageLutJob = null
        result.success(true)
    }

    /**
     * Color-dodge blend of a source path; missing paths fall back to empty strings.
     */
    private fun applyPathColorDodgeBlend(call: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(null)
        val path = call.argument<String>("path") ?: ""
        val pathType = SourceType.fromValue(call.argument<String>("path_type") ?: "")
        val colorDodgeBlendPath = call.argument<String>("color_dodge_blend_path") ?: ""
        val colorDodgeBlendPathType = SourceType.fromValue(call.argument<String>("color_dodge_blend_path_type") ?: "")
        pathColorDodgeBlendJob = CoroutineScope(Dispatchers.Default).launch {
            colorDodgePathCoroutine(
                localActivity,
                path,
                pathType,
                colorDodgeBlendPath,
                colorDodgeBlendPathType,
                result
            )
        }
    }

    /**
     * Like the other cancel handlers, always answers true.
     */
    private fun cancelPathColorDodgeBlend(result: MethodChannel.Result) {
        pathColorDodgeBlendJob?.cancel()
        pathColorDodgeBlendJob = null
        result.success(true)
    }

    /**
     * Full filter chain for an image given by path. The source path falls back as in the
     * single-effect calls, while the effect paths and adjustments stay nullable.
     */
    private fun applyPathFilters(call: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(null)
        val path = call.argument<String>("path") ?: ""
        val pathType = SourceType.fromValue(call.argument<String>("path_type") ?: "")
        val lutPath = call.argument<String>("lut_path")
        val lutPathType = SourceType.fromValue(call.argument<String>("lut_path_type") ?: "")
        val lutIntensity = call.argument<Double>("lut_intensity")
        val overlayBlendPath = call.argument<String>("overlay_blend_path")
        val overlayBlendPathType = SourceType.fromValue(call.argument<String>("overlay_blend_path_type") ?: "")
        val screenBlendPath = call.argument<String>("screen_blend_path")
        val screenBlendPathType = SourceType.fromValue(call.argument<String>("screen_blend_path_type") ?: "")
        val colorDodgeBlendPath = call.argument<String>("color_dodge_blend_path")
        val colorDodgeBlendPathType = SourceType.fromValue(call.argument<String>("color_dodge_blend_path_type") ?: "")
        val exposure = call.argument<Double>("exposure")
        val vibrance = call.argument<Double>("vibrance")
        val saturation = call.argument<Double>("saturation")
        val contrast = call.argument<Double>("contrast")
        val shadows = call.argument<Double>("shadows")
        val temperature = call.argument<Double>("temperature")
        val clarity = call.argument<Double>("clarity")
        pathFiltersJob = CoroutineScope(Dispatchers.Default).launch {
            pathApplyFiltersCoroutine(
                localActivity,
                path,
                pathType,
                lutPath,
                overlayBlendPath,
                screenBlendPath,
                colorDodgeBlendPath,
                lutIntensity,
                exposure,
                vibrance,
                saturation,
                contrast,
                shadows,
                temperature,
                clarity,
                lutPathType,
                overlayBlendPathType,
                screenBlendPathType,
                colorDodgeBlendPathType,
                result
            )
        }
    }

    private fun cancelPathFilters(result: MethodChannel.Result) {
        pathFiltersJob?.cancel()
        pathFiltersJob = null
        result.success(true)
    }

    /**
     * Applies a LUT to an image given by path; the optional intensity is passed on as received.
     */
    private fun applyPathLut(call: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(null)
        val path = call.argument<String>("path") ?: ""
        val pathType = SourceType.fromValue(call.argument<String>("path_type") ?: "")
        val lutPath = call.argument<String>("lut_path") ?: ""
        val lutPathType = SourceType.fromValue(call.argument<String>("lut_path_type") ?: "")
        val lutIntensity = call.argument<Double>("lut_intensity")
        pathLutJob = CoroutineScope(Dispatchers.Default).launch {
            pathApplyLutCoroutine(
                localActivity,
                path,
                pathType,
                lutPath,
                lutPathType,
                lutIntensity,
                result
            )
        }
    }

    private fun cancelPathLut(result: MethodChannel.Result) {
        pathLutJob?.cancel()
        pathLutJob = null
        result.success(true)
    }

    /**
     * Overlay blend of a source path with a second image, each with its own source type.
     */
    private fun applyPathOverlayBlend(call: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(null)
        val path = call.argument<String>("path") ?: ""
        val pathType = SourceType.fromValue(call.argument<String>("path_type") ?: "")
        val overlayBlendPath = call.argument<String>("overlay_blend_path") ?: ""
        val overlayBlendPathType = SourceType.fromValue(call.argument<String>("overlay_blend_path_type") ?: "")
        pathOverlayBlendJob = CoroutineScope(Dispatchers.Default).launch {
            pathApplyOverlayBlendCoroutine(
                localActivity,
                path,
                pathType,
                overlayBlendPath,
                overlayBlendPathType,
                result
            )
        }
    }

    private fun cancelPathOverlayBlend(result: MethodChannel.Result) {
        pathOverlayBlendJob?.cancel()
        pathOverlayBlendJob = null
        result.success(true)
    }

    /**
     * Screen blend follows the same argument pattern as the other single blends but runs through a
     * task object.
     */
    private fun applyPathScreenBlend(call: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(null)
        val path = call.argument<String>("path") ?: ""
        val pathType = SourceType.fromValue(call.argument<String>("path_type") ?: "")
        val screenBlendPath = call.argument<String>("screen_blend_path") ?: ""
        val screenBlendPathType = SourceType.fromValue(call.argument<String>("screen_blend_path_type") ?: "")
        pathScreenBlendJob = CoroutineScope(Dispatchers.Default).launch {
            // run receives the launched coroutine's scope, so the task can start further work
            // inside this Job and a cancel call reaches it.
            ScreenBlendPathTask(
                localActivity,
                path,
                pathType,
                screenBlendPath,
                screenBlendPathType,
                result
            ).run(this)
        }
    }

    private fun cancelPathScreenBlend(result: MethodChannel.Result) {
        pathScreenBlendJob?.cancel()
        pathScreenBlendJob = null
        result.success(true)
    }

    /**
     * Applies LUT and adjustment filters to the platform view. Unlike the path and image calls, a
     * missing Activity is answered with false.
     */
    private fun applyViewFilters(call: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(false)
        val lutPath = call.argument<String>("lut_path")
        val lutPathType = SourceType.fromValue(call.argument<String>("lut_path_type") ?: "")
        val lutIntensity = call.argument<Double>("lut_intensity")
        val exposure = call.argument<Double>("exposure")
        val vibrance = call.argument<Double>("vibrance")
        val saturation = call.argument<Double>("saturation")
        val contrast = call.argument<Double>("contrast")
        val shadows = call.argument<Double>("shadows")
        val temperature = call.argument<Double>("temperature")
        val clarity = call.argument<Double>("clarity")
        CoroutineScope(Dispatchers.Default).launch {
            // The whole task runs under viewCacheLock, so it never overlaps applyViewLut while
            // that reads or replaces the cached LUT.
            viewCacheLock.withLock {
                // Passing the plugin gives the task a reference to this instance and its
                // view-cache accessors.
                ViewApplyFiltersTask(
                    lutPath,
                    this@PhotoFiltersPlugin,
                    lutIntensity,
                    exposure,
                    vibrance,
                    saturation,
                    contrast,
                    shadows,
                    temperature,
                    clarity,
                    localActivity,
                    lutPathType,
                    result,
                ).run(this)
            }
        }
    }

    /**
     * Applies a LUT to the platform view, reusing the cached bitmap when the same path is
     * requested again.
     */
    private fun applyViewLut(call: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(false)
        val lutPath = call.argument<String>("lut_path") ?: ""
        val lutPathType = SourceType.fromValue(call.argument<String>("lut_path_type") ?: "")
        val lutIntensity = call.argument<Double>("lut_intensity")
        CoroutineScope(Dispatchers.Default).launch {
            try {
                viewCacheLock.withLock {
                    val currentViewCache = viewCache
                    // Three cases: with no cache the LUT is loaded and cached. The same path as
                    // the cached entry reuses its bitmap with no load. A different path loads the
                    // new bitmap and then replaces the old one. For example, asking for path A
                    // twice loads once, and then asking for B loads B and recycles A.
                    val cached: Bitmap = if (currentViewCache == null) {
                        val loadedBitmap = BitmapLoader.load(localActivity, lutPath, lutPathType)
                        viewCache = lutPath to loadedBitmap
                        loadedBitmap
                    } else if (currentViewCache.first == lutPath) {
                        currentViewCache.second
                    } else {
                        // A different LUT was requested: load it and release the previous one
                        val loadedBitmap = BitmapLoader.load(localActivity, lutPath, lutPathType)
                        // The new bitmap is loaded before the old one is recycled, so if the load
                        // throws, the cached entry stays intact and usable.
                        currentViewCache.second.recycle()
                        viewCache = lutPath to loadedBitmap
                        loadedBitmap
                    }
                    // A missing intensity is sent as 0.0f, and a value such as 0.75 becomes 0.75f.
                    viewFactory.applyLut(cached, lutIntensity?.toFloat() ?: 0.0f)
                }
                // The reply is posted to the main dispatcher because Flutter results are answered
                // on the platform thread. It runs after withLock returns, so the lock is already
                // released.
                launch(Dispatchers.Main) {
                    viewApplyLutSuccess(result)
                }
            } catch (e: Exception) {
                Log.e("View apply LUT e:", e.toString())
                launch(Dispatchers.Main) {
                    viewApplyLutFailure(result)
                }
            }
        }
    }

    /**
     * Resets the view filters and drops the cached entry, so the next view LUT call loads its
     * bitmap again.
     */
    private fun clearViewFilters(result: MethodChannel.Result) {
        viewFactory.clearFilters()
        viewCache = null
        result.success(true)
    }

    /**
     * Removes the view image and forgets the cached LUT as well.
     */
    private fun clearViewImage(result: MethodChannel.Result) {
        viewFactory.clearImage()
        viewCache = null
        result.success(true)
    }

    /**
     * The reply tells only whether image bytes were supplied.
     */
    private fun setViewImage(call: MethodCall, result: MethodChannel.Result) {
        val image = call.argument<ByteArray>("image")
        if (image != null) {
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and that
            // value is passed to setImage unchanged.
            viewFactory.setImage(BitmapFactory.decodeByteArray(image, 0, image.size))
            result.success(true)
        }else{
            result.success(false)
        }
    }

    /**
     * A null binding clears the Activity, which is how every detach callback makes the handlers
     * stop launching work.
     */
    private fun updateActivity(binding: ActivityPluginBinding?) {
        activity = binding?.activity
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        updateActivity(binding)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Calls from the Dart side arrive through this channel name, and this instance is set as
        // the handler for all of them.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "selvimex.io/photofilters")
        channel?.setMethodCallHandler(this)
        // Registers the shared viewFactory under the view type the Dart side uses to embed the
        // photo view.
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "photo_filters_view", viewFactory
        )
    }

    override fun onDetachedFromActivity() {
        updateActivity(null)
    }

    /**
     * The Activity is dropped during a configuration change and restored by
     * onReattachedToActivityForConfigChanges.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        updateActivity(null)
    }

    /**
     * Removes the call handler so no further channel calls reach this instance.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
    }

    /**
     * Dispatches by method name; every apply call has a matching cancel call except the view
     * calls, which have no cancel.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Names that MethodName.from does not map to a handled value fall to the else branch and
        // get notImplemented.
        when (MethodName.from(call.method)) {
            MethodName.PATH_APPLY_LUT -> applyPathLut(call, result)
            MethodName.PATH_APPLY_LUT_CANCEL -> cancelPathLut(result)
            MethodName.PATH_APPLY_OVERLAY_BLEND -> applyPathOverlayBlend(call, result)
            MethodName.PATH_APPLY_OVERLAY_BLEND_CANCEL -> cancelPathOverlayBlend(result)
            MethodName.PATH_APPLY_SCREEN_BLEND -> applyPathScreenBlend(call, result)
            MethodName.PATH_APPLY_SCREEN_BLEND_CANCEL -> cancelPathScreenBlend(result)
            MethodName.PATH_APPLY_COLOR_DODGE_BLEND -> applyPathColorDodgeBlend(call, result)
            MethodName.PATH_APPLY_COLOR_DODGE_BLEND_CANCEL -> cancelPathColorDodgeBlend(result)
            MethodName.PATH_APPLY_FILTERS -> applyPathFilters(call, result)
            MethodName.PATH_APPLY_FILTERS_CANCEL -> cancelPathFilters(result)
            MethodName.IMAGE_APPLY_LUT -> applyImageLut(call, result)
            MethodName.IMAGE_APPLY_LUT_CANCEL -> cancelImageLut(result)
            MethodName.IMAGE_APPLY_FILTERS -> applyImageFilters(call, result)
            MethodName.IMAGE_APPLY_FILTERS_CANCEL -> cancelImageFilters(result)
            MethodName.VIEW_SET_IMAGE -> setViewImage(call, result)
            MethodName.VIEW_CLEAR_IMAGE -> clearViewImage(result)
            MethodName.VIEW_APPLY_LUT -> applyViewLut(call, result)
            MethodName.VIEW_APPLY_FILTERS -> applyViewFilters(call, result)
            MethodName.VIEW_CLEAR_FILTERS -> clearViewFilters(result)
            else -> result.notImplemented()
        }
    }

    /**
     * Restores the Activity after a configuration change so that handlers can start work again.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        updateActivity(binding)
    }
}
