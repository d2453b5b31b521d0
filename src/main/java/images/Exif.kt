package images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface

/**
 * Decodes the bytes and turns the bitmap upright by the EXIF orientation of the file at
 * [originalPath]; with no path, or no rotation recorded there, the bitmap stays as decoded.
 */
fun ByteArray.modifyExif(originalPath: String?): Bitmap {
    val bitmap = BitmapFactory.decodeByteArray(this, 0, size)
    val orientation = originalPath?.let {
        ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }
    val degrees = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> return bitmap
    }
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
