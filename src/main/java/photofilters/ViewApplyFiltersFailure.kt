/*
 * Answers the channel call with false rather than an error.
 */
package photofilters

import io.flutter.plugin.common.MethodChannel

internal fun viewApplyFiltersFailure(result: MethodChannel.Result) {
    result.success(false)
}
