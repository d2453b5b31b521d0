/*
 * Answers the channel call with true once filters are applied.
 */
package photofilters

import io.flutter.plugin.common.MethodChannel

internal fun viewApplyFiltersSuccess(result: MethodChannel.Result) {
    result.success(true)
}
