// Stand-in for the device's media store (not Android's code): see README, "Stand-ins".
// The launcher and the tests register it for the authority "media", as the device would.
package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Insert makes an empty file under external storage at the entry's relative path and display
 * name; the `_data` column gives its path; open and delete work on that file.
 */
class MediaStoreProvider : ContentProvider() {
    private val files = ConcurrentHashMap<Long, File>()
    private val nextId = AtomicLong(1)

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val folder = File(Environment.getExternalStorageDirectory(), values?.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: "")
        val file = File(folder, values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "${nextId.get()}")
        folder.mkdirs()
        file.createNewFile()
        val id = nextId.getAndIncrement()
        files[id] = file
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val file = fileOf(uri) ?: return null
        val columns = projection ?: arrayOf(MediaStore.MediaColumns.DATA)
        return MatrixCursor(columns).apply {
            addRow(columns.map { if (it == MediaStore.MediaColumns.DATA) file.absolutePath else null })
        }
    }

    // Open and delete hold one lock, so a delete can't fall between finding an entry and opening it.
    @Synchronized
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = fileOf(uri) ?: throw FileNotFoundException(uri.toString())
        // The file was made at insert; opening never makes it again, so a deleted entry stays gone.
        val flags = ParcelFileDescriptor.parseMode(mode) and ParcelFileDescriptor.MODE_CREATE.inv()
        return ParcelFileDescriptor.open(file, flags)
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val id = idOf(uri) ?: return 0
        return if (files.remove(id)?.delete() == true) 1 else 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null

    private fun idOf(uri: Uri) = uri.lastPathSegment?.toLongOrNull()

    private fun fileOf(uri: Uri) = idOf(uri)?.let { files[it] }
}
