/*
 * Answers the channel call with false rather than an error.
 */
package photofilters

import io.flutter.plugin.common.MethodChannel

internal fun viewApplyLutFailure(result: MethodChannel.Result) {
    result.success(false)
}
