package bitmaps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.media.model.SourceType

object BitmapLoader {
    /**
     * Decodes [path] from the app's assets for [SourceType.ASSETS], otherwise from the file system.
     * Throws where the bitmap can't be read or decoded.
     */
    fun load(context: Context, path: String, source: SourceType): Bitmap {
        val bitmap = if (source == SourceType.ASSETS) {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } else {
            BitmapFactory.decodeFile(path)
        }
        return bitmap ?: throw IllegalArgumentException("Cannot decode bitmap at $path")
    }
}
