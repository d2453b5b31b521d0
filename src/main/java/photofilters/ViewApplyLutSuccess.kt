package photofilters

import io.flutter.plugin.common.MethodChannel

/**
 * Tells the Dart side that the LUT was applied by replying true.
 */
internal fun ViewApplyLutSuccess(result: MethodChannel.Result) {
    result.success(true)
}
