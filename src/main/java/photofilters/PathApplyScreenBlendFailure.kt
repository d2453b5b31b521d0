package photofilters

import io.flutter.plugin.common.MethodChannel

/**
 * A failed screen blend replies null, like the other path calls.
 */
internal fun pathApplyScreenBlendFailure(result: MethodChannel.Result) {
    result.success(null)
}
