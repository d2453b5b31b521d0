/*
 * Connects a Flutter method channel to native video work: it exports filtered or LUT-graded copies
 * of video files, and it drives a registered platform view that previews playback with filters.
 * onMethodCall maps each command name to a handler. Path exports run a GPU composer inside a
 * coroutine, poll its progress, send the progress values back over the same channel, and then
 * answer with the output path or with null. Each export stores its job and destination URI so that
 * the matching cancel command can stop it and delete the partial output. View LUT commands load
 * bitmaps off the main thread under a mutex that guards a one-entry cache keyed by path.
 */
package mivavan

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import app.filter.curve.PercentCurve
import app.media.model.EditorCommand
import app.media.model.SourceType
import app.filter.gl.FilterGroup
import app.filter.gl.GPUFilter
import app.filter.gl.LutFilter
import gpu.filters.addFilters
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import video.composer.GPUMp4Composer
import bitmaps.BitmapLoader
import video.platformview.VideoPlayerViewFactory
import video.util.ProgressPoller
import video.util.SeekTime

/**
 * One instance serves the engine and activity lifecycles and every channel command, so all
 * handlers share the fields below.
 */
class MivaVanPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Created in onAttachedToEngine and null before that, so progress messages use safe calls and
     * are skipped while it is absent.
     */
    private var channel: MethodChannel? = null
    /**
     * Null while detached, including during configuration changes. Handlers that load files copy
     * it into a local first, so a running coroutine keeps the activity it started with.
     */
    private var activity: Activity? = null

    // Last loaded LUT bitmap together with the path it was loaded from.
    private var cache: Pair<String, Bitmap>? = null
    // Held while a view command reads, replaces and applies the cached LUT, so that no command
    // recycles the bitmap that another is applying.
    private val cacheLock = Mutex()

    /**
     * Job of the most recent LUT export. A new export overwrites it, so a cancel reaches only the
     * latest one.
     */
    private var lutJob: Job? = null
    /**
     * Destination of the most recent LUT export. It is set before encoding starts and cleared once
     * that export finishes, so a non-null value marks output that may be partial.
     */
    private var lutUri: Uri? = null
    /**
     * Job of the most recent filters export. A new export overwrites it, so a cancel reaches only
     * the latest one.
     */
    private var filtersJob: Job? = null
    /**
     * Destination of the most recent filters export. It is set before encoding starts and cleared
     * on success, so only unfinished output is deleted on cancel.
     */
    private var filtersUri: Uri? = null

    /**
     * Registered as the "video_filters_view" platform view factory. Every view command goes
     * through this single instance.
     */
    private val videoViewFactory = VideoPlayerViewFactory()

    // Removes the partially written output of a cancelled export.
    private fun deleteTempFile(uri: Uri) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the destination is removed through the content resolver. With no
            // attached activity nothing is deleted.
            activity?.contentResolver?.delete(uri, null, null)
        } else {
            // Before Q the URI's path is taken as a filesystem path. A null path or a missing file
            // is ignored.
            uri.path?.let { path ->
                File(path).let { file -> if (file.exists()) file.delete() }
            }
        }

    /**
     * Exports the video at "path" with an optional LUT and up to seven adjustments. It reports
     * progress under PATH_APPLY_FILTERS_PROGRESS and answers with composer.getPath() on success or
     * null on failure. A missing file name becomes the current millis plus ".mp4", e.g. 1234 gives
     * "1234.mp4".
     */
    private fun onMethodCallHandlePathApplyFilters(methodCall: MethodCall, result: MethodChannel.Result) {
        // Without an activity the call is answered with null at once and no job starts.
        val localActivity = activity ?: return result.success(null)
        val path = methodCall.argument<String>("path") ?: ""
        val fileName = methodCall.argument<String>("file_name") ?: "${System.currentTimeMillis()}.mp4"
        val folderName = methodCall.argument<String>("folder_name") ?: "video"
        // Nullable here. A null path means no bitmap is loaded and addFilters receives a null LUT.
        val lutPath = methodCall.argument<String>("lut_path")
        // A missing type is passed to SourceType.fromValue as an empty string.
        val lutType = SourceType.fromValue(methodCall.argument("lut_path_type") ?: "")
        val lutIntensity = methodCall.argument<Double>("lut_intensity")
        val exposure = methodCall.argument<Double>("exposure")
        val vibrance = methodCall.argument<Double>("vibrance")
        val saturation = methodCall.argument<Double>("saturation")
        val contrast = methodCall.argument<Double>("contrast")
        val shadows = methodCall.argument<Double>("shadows")
        val temperature = methodCall.argument<Double>("temperature")
        val clarity = methodCall.argument<Double>("clarity")

        // The coroutine runs on Main. Its Job is kept so that PATH_APPLY_FILTERS_CANCEL can stop
        // it.
        filtersJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // The LUT is loaded before the composer is built, so a load failure reaches the
                // outer catch and is answered with null.
                val lut = lutPath?.let { BitmapLoader.load(localActivity, it, lutType) }
                val composer = GPUMp4Composer(localActivity, Uri.parse(path), fileName, folderName).apply {
                    val filters = arrayListOf<GPUFilter>().also {
                        // Each missing adjustment is passed as 0f, so, for example, a call with
                        // only exposure 0.5 sends 0.5f for exposure and 0f for the other six.
                        it.addFilters(
                            lut,
                            lutIntensity?.toFloat() ?: 0f,
                            clarity?.toFloat() ?: 0f,
                            contrast?.toFloat() ?: 0f,
                            exposure?.toFloat() ?: 0f,
                            saturation?.toFloat() ?: 0f,
                            shadows?.toFloat() ?: 0f,
                            temperature?.toFloat() ?: 0f,
                            vibrance?.toFloat() ?: 0f,
                        )
                    }
                    // An empty list falls back to a bare GPUFilter, so the composer always
                    // receives a filter.
                    val filter = if (filters.isEmpty()) GPUFilter()
                    else FilterGroup(filters)
                    withFilter(filter)
                    // The destination is recorded inside apply, before start, so a cancel during
                    // encoding can find and delete it.
                    filtersUri = getDestUri()
                }

                // The value returned by start is polled with an interval argument of 150 to
                // produce the progress flow.
                val progressStateFlow = composer.start().let {
                    ProgressPoller.poll(it, 150)
                }
                // Each export creates its own single-thread context, used only to run the poller
                // upstream.
                val saveThread = newSingleThreadContext("video_save_thread")
                // The first flowOn moves polling onto saveThread. The later flowOn(Main) keeps
                // onStart, onCompletion and catch on the main thread, where channel calls are
                // made.
                progressStateFlow.flowOn(saveThread)
                    .onStart {
                        // Progress 0.0 is sent before the first polled value, so the Dart side
                        // starts at zero.
                        channel?.invokeMethod(
                            EditorCommand.PATH_APPLY_FILTERS_PROGRESS.value,
                            0.0
                        )
                    }
                    .onCompletion { error ->
                        // The export's own thread is released however the flow ends.
                        saveThread.close()
                        // A failed flow is answered with null here. The catch below then absorbs
                        // the same error, so it does not also reach the outer catch.
                        if (error != null) {
                            Log.e("Video path applyFilters", error.toString(), error)
                            result.success(null)
                        } else {
                            // 1.0 is sent explicitly, because the last polled value may stop short
                            // of completion.
                            channel?.invokeMethod(
                                EditorCommand.PATH_APPLY_FILTERS_PROGRESS.value,
                                1.0
                            )
                            // A finished output is no longer partial, so a later cancel keeps it.
                            if (filtersUri == composer.getDestUri()) filtersUri = null
                            result.success(composer.getPath())
                        }
                    }
                    .catch { error ->
                        Log.e("Video path applyFilters", error.toString(), error)
                    }
                    .flowOn(Dispatchers.Main)
                    .collect {
                        // Each polled value is forwarded unchanged as a progress update.
                        channel?.invokeMethod(
                            EditorCommand.PATH_APPLY_FILTERS_PROGRESS.value,
                            it,
                        )
                    }
            } catch (e: Exception) {
                Log.e("Video path applyFilters", e.toString(), e)
                // Failures before the flow starts, such as a LUT load or composer construction
                // error, are answered with null on Main.
                launch(Dispatchers.Main) { result.success(null) }
            }
        }
    }

    /**
     * Cancels the filters export, deletes its unfinished destination if one is recorded, and
     * always answers true, even when nothing was running.
     */
    private fun onMethodCallHandleApplyFiltersCancel(result: MethodChannel.Result) {
        filtersJob?.cancel()
        filtersJob = null

        // After a successful export filtersUri was cleared, so the finished file survives a late
        // cancel.
        filtersUri?.let { deleteTempFile(it) }
        filtersUri = null

        result.success(true)
    }

    /**
     * Exports the video with a single LUT. The path defaults to an empty string and the intensity
     * defaults to 0.0, and progress goes out under PATH_APPLY_LUT_PROGRESS.
     */
    private fun onMethodCallHandlePathApplyLut(methodCall: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(null)
        val path = methodCall.argument<String>("path") ?: ""
        val fileName = methodCall.argument<String>("file_name") ?: "${System.currentTimeMillis()}.mp4"
        val folderName = methodCall.argument<String>("folder_name") ?: "video"
        val lutPath = methodCall.argument<String>("lut_path") ?: ""
        val lutType = SourceType.fromValue(methodCall.argument("lut_path_type") ?: "")
        val intensity = methodCall.argument<Double>("lut_intensity") ?: 0.0

        lutJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // The LUT is loaded even when intensity is 0.0, so a bad LUT path still fails the
                // call with null.
                val lut = BitmapLoader.load(localActivity, lutPath, lutType)
                val composer = GPUMp4Composer(localActivity, Uri.parse(path), fileName, folderName).apply {
                    // At exactly 0.0 no filter is attached and the composer runs with its own
                    // default. Otherwise the intensity is mapped through PercentCurve.apply before
                    // it reaches LutFilter.
                    if (intensity != 0.0) {
                        withFilter(LutFilter(lut, PercentCurve.apply(intensity.toFloat())))
                    }
                    // Recorded before start so that PATH_APPLY_LUT_CANCEL can delete partial
                    // output.
                    lutUri = getDestUri()
                }

                val progressStateFlow = composer.start().let {
                    ProgressPoller.poll(it, 150)
                }
                // This mirrors the filters export: the poller runs on its own thread, progress
                // messages go out on Main, and the thread is closed when the flow ends.
                val saveThread = newSingleThreadContext("video_save_thread")
                progressStateFlow.flowOn(saveThread)
                    .onStart {
                        channel?.invokeMethod(
                            EditorCommand.PATH_APPLY_LUT_PROGRESS.value,
                            0.0
                        )
                    }
                    .onCompletion { error ->
                        // The export's own thread is released however the flow ends.
                        saveThread.close()
                        if (error != null) {
                            Log.e("Video path applyLUT", error.toString(), error)
                            result.success(null)
                        } else {
                            channel?.invokeMethod(
                                EditorCommand.PATH_APPLY_LUT_PROGRESS.value,
                                1.0
                            )
                            // Clearing the URI after success keeps the finished file from being
                            // deleted by a later cancel.
                            if (lutUri == composer.getDestUri()) lutUri = null
                            result.success(composer.getPath())
                        }
                    }
                    .catch { error ->
                        Log.e("Video path applyLUT", error.toString(), error)
                    }
                    .flowOn(Dispatchers.Main)
                    .collect {
                        channel?.invokeMethod(
                            EditorCommand.PATH_APPLY_LUT_PROGRESS.value,
                            it,
                        )
                    }
            } catch (e: Exception) {
                Log.e("Video path applyLUT", e.toString(), e)
                launch(Dispatchers.Main) { result.success(null) }
            }
        }
    }

    /**
     * Cancels the LUT export, deletes its unfinished destination if one is recorded, and always
     * answers true.
     */
    private fun onMethodCallHandleApplyLutCancel(result: MethodChannel.Result) {
        lutJob?.cancel()
        lutJob = null

        lutUri?.let { deleteTempFile(it) }
        lutUri = null

        result.success(true)
    }

    /**
     * Previews the LUT and adjustments on the view. The intensity default here is 1.0, unlike the
     * 0.0 used by the LUT commands, and a null lut_path applies no LUT and leaves the cache
     * untouched.
     */
    private fun onMethodCallHandleViewApplyFilters(methodCall: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(false)
        val lutPath = methodCall.argument<String>("lut_path")
        val lutType = SourceType.fromValue(methodCall.argument("lut_path_type") ?: "")
        val intensity = methodCall.argument<Double>("lut_intensity") ?: 1.0
        val exposure = methodCall.argument<Double>("exposure")
        val vibrance = methodCall.argument<Double>("vibrance")
        val saturation = methodCall.argument<Double>("saturation")
        val contrast = methodCall.argument<Double>("contrast")
        val shadows = methodCall.argument<Double>("shadows")
        val temperature = methodCall.argument<Double>("temperature")
        val clarity = methodCall.argument<Double>("clarity")
        // Loading runs on Default, while replies are always switched to Main.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // The lock covers lookup, load, cache update and apply, so concurrent view
                // commands run one after another.
                cacheLock.withLock {
                    if (lutPath != null) {
                        // If the cache holds ("a", bmp) and lutPath is "a", bmp is reused. If
                        // lutPath is "b", "b" is loaded and cached. If the cache is empty, lutPath
                        // is loaded and cached.
                        cache?.second?.let { lut ->
                            if (cache?.first == lutPath) {
                                videoViewFactory.applyFilters(
                                    lut,
                                    intensity.toFloat(),
                                    exposure?.toFloat(),
                                    vibrance?.toFloat(),
                                    saturation?.toFloat(),
                                    contrast?.toFloat(),
                                    shadows?.toFloat(),
                                    temperature?.toFloat(),
                                    clarity?.toFloat(),
                                )
                            } else {
                                // The newly loaded bitmap replaces the cache entry before it is
                                // applied.
                                val newLut = BitmapLoader.load(localActivity, lutPath, lutType)
                                cache = Pair(lutPath, newLut)
                                videoViewFactory.applyFilters(
                                    newLut,
                                    intensity.toFloat(),
                                    exposure?.toFloat(),
                                    vibrance?.toFloat(),
                                    saturation?.toFloat(),
                                    contrast?.toFloat(),
                                    shadows?.toFloat(),
                                    temperature?.toFloat(),
                                    clarity?.toFloat(),
                                )
                            }
                        } ?: BitmapLoader.load(localActivity, lutPath, lutType).let { newLut ->
                            cache = Pair(lutPath, newLut)
                            // With an empty cache the LUT is loaded, cached and then applied.
                            videoViewFactory.applyFilters(
                                newLut,
                                intensity.toFloat(),
                                exposure?.toFloat(),
                                vibrance?.toFloat(),
                                saturation?.toFloat(),
                                contrast?.toFloat(),
                                shadows?.toFloat(),
                                temperature?.toFloat(),
                                clarity?.toFloat(),
                            )
                        }
                    } else videoViewFactory.applyFilters(
                        null,
                        intensity.toFloat(),
                        exposure?.toFloat(),
                        vibrance?.toFloat(),
                        saturation?.toFloat(),
                        contrast?.toFloat(),
                        shadows?.toFloat(),
                        temperature?.toFloat(),
                        clarity?.toFloat(),
                    )
                }

                // The reply is sent only after the lock is released and the filters have been
                // handed to the view.
                launch(Dispatchers.Main) { result.success(true) }
            } catch (e: Exception) {
                // Any failure, including a LUT load failure, is answered with false.
                Log.e("Video view applyFilters", e.toString(), e)
                launch(Dispatchers.Main) { result.success(false) }
            }
        }
    }

    /**
     * Sets only the preview LUT. The path defaults to an empty string and the intensity defaults
     * to 0.0, and the intensity reaches setLut as-is, without the PercentCurve mapping that the
     * export uses.
     */
    private fun onMethodCallHandleViewApplyLut(methodCall: MethodCall, result: MethodChannel.Result) {
        val localActivity = activity ?: return result.success(false)
        val lutPath = methodCall.argument<String>("lut_path") ?: ""
        val lutType = SourceType.fromValue(methodCall.argument("lut_path_type") ?: "")
        val intensity = methodCall.argument<Double>("lut_intensity") ?: 0.0
        CoroutineScope(Dispatchers.Default).launch {
            try {
                cacheLock.withLock {
                    cache?.let { (cachedPath, cachedLut) ->
                        if (cachedPath == lutPath) {
                            // The same path reuses the cached bitmap without reloading it.
                            videoViewFactory.setLut(cachedLut, intensity.toFloat())
                        } else {
                            // The new bitmap is loaded before the old one is recycled, so a failed
                            // load leaves the previous cache entry intact.
                            BitmapLoader.load(localActivity, lutPath, lutType).let { newLut ->
                                cachedLut.recycle()
                                // Only once the old bitmap is recycled does the new pair replace
                                // it.
                                cache = Pair(lutPath, newLut)
                                videoViewFactory.setLut(newLut, intensity.toFloat())
                            }
                        }
                    } ?: BitmapLoader.load(localActivity, lutPath, lutType).let { newLut ->
                        cache = Pair(lutPath, newLut)
                        // With an empty cache the loaded bitmap becomes the first entry.
                        videoViewFactory.setLut(newLut, intensity.toFloat())
                    }
                }

                launch(Dispatchers.Main) { result.success(true) }
            } catch (e: Exception) {
                Log.e("Video view applyLUT", e.toString(), e)
                launch(Dispatchers.Main) { result.success(false) }
            }
        }
    }

    /**
     * The cache is dropped, so the next view LUT command loads from its path again. A view command
     * that holds the cache finishes first, so its LUT is not set after the clear.
     */
    private fun onMethodCallHandleViewClearFilters(result: MethodChannel.Result) {
        // The clear runs under the same lock on Default, and the reply is sent on Main.
        CoroutineScope(Dispatchers.Default).launch {
            cacheLock.withLock {
                videoViewFactory.clearFilter()
                cache = null
            }
            launch(Dispatchers.Main) { result.success(true) }
        }
    }

    /**
     * Releases the view's player and answers true on the calling thread.
     */
    private fun onMethodCallHandleViewClearVideo(result: MethodChannel.Result) {
        videoViewFactory.releasePlayer()
        result.success(true)
    }

    private fun onMethodCallHandleViewPauseVideo(result: MethodChannel.Result) {
        videoViewFactory.pausePlayer()
        result.success(true)
    }

    private fun onMethodCallHandleViewPlayVideo(result: MethodChannel.Result) {
        videoViewFactory.resumePlayer()
        result.success(true)
    }

    /**
     * A missing "seek_to" answers false without seeking. Otherwise the int is wrapped by
     * SeekTime.of before it is passed to the player.
     */
    private fun onMethodCallHandleViewSeekToVideo(methodCall: MethodCall, result: MethodChannel.Result) {
        val seekTo = methodCall.argument<Int>("seek_to")
        if (seekTo != null) {
            videoViewFactory.seekPlayer(SeekTime.of(seekTo))
            result.success(true)
        } else result.success(false)
    }

    /**
     * A missing "video_url" answers false and leaves the player unchanged.
     */
    private fun onMethodCallHandleSetVideoUrl(methodCall: MethodCall, result: MethodChannel.Result) {
        val videoUrl = methodCall.argument<String?>("video_url")
        if (videoUrl != null) {
            videoViewFactory.setVideoUrl(videoUrl)
            result.success(true)
        } else result.success(false)
    }

    /**
     * A null binding clears the activity, which makes the file-loading handlers answer null or
     * false.
     */
    private fun updateActivity(activityPluginBinding: ActivityPluginBinding?) {
        activity = activityPluginBinding?.activity
    }

    override fun onAttachedToActivity(activityPluginBinding: ActivityPluginBinding) = updateActivity(activityPluginBinding)

    /**
     * The channel name must match the Dart side exactly, otherwise no command arrives here.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "selvimex.io/mivavan",
        ).also {
            it.setMethodCallHandler(this)
        }

        // Dart creates preview views by this view type id, and all of them are served by the
        // shared factory.
        flutterPluginBinding.platformViewRegistry
            .registerViewFactory(
                "video_filters_view",
                videoViewFactory,
            )
    }

    /**
     * Full detach clears the activity.
     */
    override fun onDetachedFromActivity() = updateActivity(null)

    /**
     * A configuration-change detach also clears the activity until
     * onReattachedToActivityForConfigChanges restores it.
     */
    override fun onDetachedFromActivityForConfigChanges() = updateActivity(null)

    /**
     * Only the handler is removed, and the channel reference is kept. When no channel was created
     * the result is Unit.
     */
    override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) =
        channel?.setMethodCallHandler(null) ?: Unit

    /**
     * Each command name is resolved through EditorCommand.fromValue. Any value not listed here is
     * answered with notImplemented.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) =
        when (EditorCommand.fromValue(methodCall.method)) {
            EditorCommand.PATH_APPLY_LUT -> onMethodCallHandlePathApplyLut(methodCall, result)
            EditorCommand.PATH_APPLY_LUT_CANCEL -> onMethodCallHandleApplyLutCancel(result)
            EditorCommand.PATH_APPLY_FILTERS -> onMethodCallHandlePathApplyFilters(methodCall, result)
            EditorCommand.PATH_APPLY_FILTERS_CANCEL -> onMethodCallHandleApplyFiltersCancel(result)
            EditorCommand.VIEW_SET_VIDEO_URL -> onMethodCallHandleSetVideoUrl(methodCall, result)
            EditorCommand.VIEW_PLAY_VIDEO -> onMethodCallHandleViewPlayVideo(result)
            EditorCommand.VIEW_PAUSE_VIDEO -> onMethodCallHandleViewPauseVideo(result)
            EditorCommand.VIEW_SEEK_TO_VIDEO -> onMethodCallHandleViewSeekToVideo(methodCall, result)
            EditorCommand.VIEW_CLEAR_VIDEO -> onMethodCallHandleViewClearVideo(result)
            EditorCommand.VIEW_APPLY_LUT -> onMethodCallHandleViewApplyLut(methodCall, result)
            EditorCommand.VIEW_APPLY_FILTERS -> onMethodCallHandleViewApplyFilters(methodCall, result)
            EditorCommand.VIEW_CLEAR_FILTERS -> onMethodCallHandleViewClearFilters(result)
            else -> result.notImplemented()
        }

    /**
     * Restores the activity after a configuration change.
     */
    override fun onReattachedToActivityForConfigChanges(activityPluginBinding: ActivityPluginBinding) = updateActivity(activityPluginBinding)
}
