package photofilters

import io.flutter.plugin.common.MethodChannel

/**
 * Replies with the screen-blended image as PNG bytes.
 */
internal fun pathApplyScreenBlendSuccess(result: MethodChannel.Result, bytes: ByteArray) {
    result.success(bytes)
}
