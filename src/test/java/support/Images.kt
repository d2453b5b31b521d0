/*
 * Makes solid-colour PNGs as bytes, or as files through png, and decodes encoded image bytes back
 * to their pixel width and height.
 */
package support

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import java.io.ByteArrayOutputStream
import java.io.File

/** Test images: solid PNGs written where the test says. */
object Images {
    fun png(width: Int, height: Int, color: Int = Color.RED): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    fun pngFile(dir: File, name: String, width: Int, height: Int, color: Int = Color.RED): String =
        File(dir, name).apply { writeBytes(png(width, height, color)) }.absolutePath

    fun size(bytes: Any?): Pair<Int, Int> {
        // Throws on anything but a ByteArray, null included, and on bytes BitmapFactory cannot
        // decode, since it then returns null.
        val data = bytes as ByteArray
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        return bitmap.width to bitmap.height
    }
}
