package media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object MediaUtils {
    /**
     * The file path of a file URI, or the `_data` column of a content URI; null when neither gives
     * one.
     */
    fun getPathFromUri(uri: Uri, context: Context): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT ->
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        else -> null
    }
}
