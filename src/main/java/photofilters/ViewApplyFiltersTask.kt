package photofilters

import android.app.Activity
import android.util.Log
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.SourceType
import bitmaps.BitmapLoader

internal class ViewApplyFiltersTask(
    private val path: String?,
    private val plugin: PhotoFiltersPlugin,
    private val value1: Double?,
    private val value2: Double?,
    private val value3: Double?,
    private val value4: Double?,
    private val value5: Double?,
    private val value6: Double?,
    private val value7: Double?,
    private val value8: Double?,
    private val activity: Activity,
    private val source: SourceType,
    private val result: MethodChannel.Result
) {
    /**
     * Any exception is caught and turned into a false reply, so the caller always gets exactly one
     * answer.
     */
    fun run(scope: CoroutineScope) {
        try {
            if (path == null) {
                // A null path passes a null bitmap to the view factory. Each Double value becomes
                // a Float, and null values stay null.
                plugin.getViewFactory().apply(
                    null,
                    value1?.toFloat(),
                    value2?.toFloat(),
                    value3?.toFloat(),
                    value4?.toFloat(),
                    value5?.toFloat(),
                    value6?.toFloat(),
                    value7?.toFloat(),
                    value8?.toFloat()
                )
            } else {
                // Reuse the cached bitmap when the same path is requested again.
                if (plugin.getViewCache()?.first == path) {
                    // Throws if the cached pair holds a null bitmap. That exception is caught
                    // below and reported as a failure.
                    plugin.getViewFactory().apply(
                        plugin.getViewCache()?.second!!,
                        value1?.toFloat(),
                        value2?.toFloat(),
                        value3?.toFloat(),
                        value4?.toFloat(),
                        value5?.toFloat(),
                        value6?.toFloat(),
                        value7?.toFloat(),
                        value8?.toFloat()
                    )
                } else {
                    val bitmap = BitmapLoader.load(activity, path, source)
                    // The cache is replaced before apply runs, so the new bitmap stays cached even
                    // if apply throws.
                    plugin.setViewCache(Pair(path, bitmap))
                    plugin.getViewFactory().apply(
                        bitmap,
                        value1?.toFloat(),
                        value2?.toFloat(),
                        value3?.toFloat(),
                        value4?.toFloat(),
                        value5?.toFloat(),
                        value6?.toFloat(),
                        value7?.toFloat(),
                        value8?.toFloat()
                    )
                }
            }
            // Success is posted only after apply has returned without throwing.
            scope.launch(Dispatchers.Main) {
                ViewApplyFiltersSuccess(result)
            }
        } catch (e: Exception) {
            Log.e("View apply filters e:", e.toString())
            scope.launch(Dispatchers.Main) {
                ViewApplyFiltersFailure(result)
            }
        }
    }
}
