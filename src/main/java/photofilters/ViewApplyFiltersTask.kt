/*
 * Pushes filter settings to the plugin's view factory and loads a LUT bitmap only when its path
 * differs from the path cached on the plugin. It then answers the channel with true, or with false
 * on any exception, posting the reply to the main dispatcher.
 */
package photofilters

import android.app.Activity
import android.util.Log
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.SourceType
import bitmaps.BitmapLoader

/**
 * Each adjustment is nullable and passed through ?.toFloat(), so an absent value reaches the
 * factory as null, not zero.
 */
internal class ViewApplyFiltersTask(
    private val lutPath: String?,
    private val plugin: PhotoFiltersPlugin,
    private val lutIntensity: Double?,
    private val exposure: Double?,
    private val vibrance: Double?,
    private val saturation: Double?,
    private val contrast: Double?,
    private val shadows: Double?,
    private val temperature: Double?,
    private val clarity: Double?,
    private val activity: Activity,
    private val lutPathType: SourceType,
    private val result: MethodChannel.Result
) {
    fun run(scope: CoroutineScope) {
        try {
            // Without a LUT path, the factory gets a null bitmap and the cache is left untouched.
            if (lutPath == null) {
                plugin.getViewFactory().apply(
                    null,
                    lutIntensity?.toFloat(),
                    exposure?.toFloat(),
                    vibrance?.toFloat(),
                    saturation?.toFloat(),
                    contrast?.toFloat(),
                    shadows?.toFloat(),
                    temperature?.toFloat(),
                    clarity?.toFloat()
                )
            } else {
                // Reuse the cached bitmap when the same path is requested again.
                if (plugin.getViewCache()?.first == lutPath) {
                    // The path matched, so the cached pair exists. The !! asserts that its bitmap
                    // is present and otherwise throws into the catch.
                    plugin.getViewFactory().apply(
                        plugin.getViewCache()?.second!!,
                        lutIntensity?.toFloat(),
                        exposure?.toFloat(),
                        vibrance?.toFloat(),
                        saturation?.toFloat(),
                        contrast?.toFloat(),
                        shadows?.toFloat(),
                        temperature?.toFloat(),
                        clarity?.toFloat()
                    )
                } else {
                    val bitmap = BitmapLoader.load(activity, lutPath, lutPathType)
                    // The cache is replaced before apply runs, so a repeat request for this path
                    // reuses the bitmap even if apply throws.
                    plugin.setViewCache(Pair(lutPath, bitmap))
                    plugin.getViewFactory().apply(
                        bitmap,
                        lutIntensity?.toFloat(),
                        exposure?.toFloat(),
                        vibrance?.toFloat(),
                        saturation?.toFloat(),
                        contrast?.toFloat(),
                        shadows?.toFloat(),
                        temperature?.toFloat(),
                        clarity?.toFloat()
                    )
                }
            }
            scope.launch(Dispatchers.Main) {
                viewApplyFiltersSuccess(result)
            }
        } catch (e: Exception) {
            // Load, cache and apply errors all end here as a false reply.
            Log.e("View apply filters e:", e.toString())
            scope.launch(Dispatchers.Main) {
                viewApplyFiltersFailure(result)
            }
        }
    }
}
