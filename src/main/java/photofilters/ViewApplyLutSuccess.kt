/*
 * Answers the channel call with true once the LUT is applied.
 */
package photofilters

import io.flutter.plugin.common.MethodChannel

internal fun viewApplyLutSuccess(result: MethodChannel.Result) {
    result.success(true)
}
