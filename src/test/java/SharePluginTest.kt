/*
 * Robolectric tests for the share channel "selvimex.io/share". Each share call replies at once and
 * then starts an activity. The tests read the started intent from the shadow activity, unwrap the
 * chooser where one is used, and check the content URI served for the file in the cache directory.
 * Re-encoding cached images and logging failures happen after the reply, so those checks poll with
 * waitUntil.
 */
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import app.share.SharePlugin
import images.modifyExif
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import support.DartSide
import support.Images
import support.Reply

@RunWith(RobolectricTestRunner::class)
class SharePluginTest {
    private val channel = "selvimex.io/share"
    private val dart = DartSide()
    private val dir = dart.activity.cacheDir

    private fun started(): Intent = shadowOf(dart.activity).nextStartedActivity
    /**
     * Asserts the started intent is a chooser and returns the intent it wraps.
     */
    private fun chosen(): Intent = started().also { assertEquals(Intent.ACTION_CHOOSER, it.action) }.getParcelableExtra(Intent.EXTRA_INTENT)!!
    /**
     * The content URI the file provider is expected to give a file with this name in the cache
     * directory.
     */
    private fun uriOf(name: String) = Uri.parse("content://io.selvimex.share.FileProvider/cache/$name")

    @Test
    fun shareStartsAChooserWithTextSubjectAndTheCachedImageAsJpeg() {
        assertEquals(Reply("success", true), dart.call(channel, "share", mapOf("title" to "Send", "mime_type" to "text/plain", "text" to "hi", "subject" to "sub")))
        val text = chosen()
        assertEquals("hi" to "sub", text.getStringExtra(Intent.EXTRA_TEXT) to text.getStringExtra(Intent.EXTRA_SUBJECT))

        val photo = File(Images.pngFile(dir, "photo.png", 6, 4))
        // With "image/jpeg" the file is taken from the cache directory by "file_name"; no text is
        // needed.
        assertEquals(Reply("success", true), dart.call(channel, "share", mapOf("title" to "Send", "mime_type" to "image/jpeg", "file_name" to "photo.png")))
        assertEquals(uriOf("photo.png"), chosen().getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG has been rewritten in place as
        // JPEG; this is polled because it happens after the reply.
        DartSide.waitUntil { photo.readBytes().take(2) == listOf(0xFF.toByte(), 0xD8.toByte()) }
        // The rewrite keeps the 6-pixel width.
        assertEquals(6, BitmapFactory.decodeFile(photo.path).width)
    }

    /**
     * Records the package passed to each grantUriPermission call instead of granting anything.
     */
    class GrantRecordingActivity : Activity() {
        val granted = mutableListOf<String>()
        override fun grantUriPermission(toPackage: String, uri: Uri, modeFlags: Int) {
            granted += toPackage
        }
    }

    @Test
    fun shareGrantsTheFileToTheAppsThatTakeTheShareIntent() {
        val recorder = Robolectric.buildActivity(GrantRecordingActivity::class.java).setup().get()
        (dart.engine.plugins.get(SharePlugin::class.java) as SharePlugin).onAttachedToActivity(ActivityPluginBinding(recorder, null))
        shadowOf(recorder.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("image/jpeg"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.viewer"; name = "com.example.viewer.Share" } }
        )
        Images.pngFile(recorder.cacheDir, "photo.png", 2, 2)
        assertEquals(Reply("success", true), dart.call(channel, "share", mapOf("title" to "Send", "mime_type" to "image/jpeg", "file_name" to "photo.png")))
        // Each app that resolves the send intent for the MIME type is granted the file URI.
        assertEquals(listOf("com.example.viewer"), recorder.granted)
    }

    @Test
    fun aMissingCachedFileIsLoggedAndNothingThrowsOffTheMainThread() {
        var thrown: Throwable? = null
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // An uncaught exception on another thread is captured here instead of ending the run; the
        // previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown = e }
        try {
            for (method in listOf("share", "share_to_instagram")) {
                ShadowLog.clear()
                // The call still replies true although the file is missing; the failure shows only
                // later, as a log under the tag "Share plugin".
                assertEquals(Reply("success", true), dart.call(channel, method, mapOf("title" to "Send", "mime_type" to "image/jpeg", "file_name" to "missing.png")))
                DartSide.waitUntil { thrown != null || ShadowLog.getLogsForTag("Share plugin").isNotEmpty() }
                assertNull(thrown)
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun shareToInstagramTargetsInstagramWithTheFile() {
        Images.pngFile(dir, "story.png", 4, 4)
        assertEquals(Reply("success", true), dart.call(channel, "share_to_instagram", mapOf("file_name" to "story.png", "mime_type" to "image/jpeg")))
        val intent = started()
        // No chooser here: the intent itself is pinned to com.instagram.android.
        assertEquals("com.instagram.android", intent.`package`)
        assertEquals(uriOf("story.png"), intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun shareFilesSendsOneOrSeveralAndPinsTheFirstMatchingPackage() {
        val a = Images.pngFile(dir, "a.png", 2, 2)
        val b = Images.pngFile(dir, "b.png", 2, 2)
        // Three resolvers registered in this order; "package_name" "instagram" then pins the first
        // matching one, com.instagram.android rather than com.instagram.lite.
        for (app in listOf("com.example.viewer", "com.instagram.android", "com.instagram.lite")) {
            shadowOf(dart.activity.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_SEND).setType("image/png"),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app; name = "$app.Share" } }
            )
        }
        assertEquals(Reply("success", true), dart.call(channel, "share_files", mapOf("files" to arrayListOf(a), "mime_type" to "image/png", "package_name" to "instagram")))
        val one = chosen()
        assertEquals(Intent.ACTION_SEND to "com.instagram.android", one.action to one.`package`)
        assertEquals(uriOf("a.png"), one.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // Two files switch to ACTION_SEND_MULTIPLE with no package pinned, and the URIs keep the
        // order of the list.
        assertEquals(Reply("success", true), dart.call(channel, "share_files", mapOf("files" to arrayListOf(a, b), "mime_type" to "image/png")))
        val several = chosen()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.action)
        assertNull(several.`package`)
        assertEquals(listOf(uriOf("a.png"), uriOf("b.png")), several.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun missingArgumentsEmptyListsAndNoActivityReplyFalse() {
        // A share with only a title, no "file_name", an empty file list and no file list each
        // reply false, and so does any share once the plugin is detached from the activity.
        assertEquals(Reply("success", false), dart.call(channel, "share", mapOf("title" to "Send")))
        assertEquals(Reply("success", false), dart.call(channel, "share_to_instagram", mapOf("mime_type" to "image/jpeg")))
        assertEquals(Reply("success", false), dart.call(channel, "share_files", mapOf("files" to arrayListOf<String>())))
        assertEquals(Reply("success", false), dart.call(channel, "share_files"))
        assertEquals(Reply("notImplemented", null), dart.call(channel, "share_to_tiktok"))
        (dart.engine.plugins.get(SharePlugin::class.java) as SharePlugin).onDetachedFromActivity()
        assertEquals(Reply("success", false), dart.call(channel, "share", mapOf("title" to "Send", "mime_type" to "text/plain")))
    }

    @Test
    fun modifyExifTurnsAnImageUprightByItsOriginalOrientation() {
        val original = File(dir, "original.jpg")
        val bytes = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        original.writeBytes(bytes)
        ExifInterface(original.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        // The 8×4 image tagged ROTATE_90 comes back 4×8; with a null path the size is kept as 8×4.
        val upright = bytes.modifyExif(original.path)
        assertEquals(4 to 8, upright.width to upright.height)
        val asIs = bytes.modifyExif(null)
        assertEquals(8 to 4, asIs.width to asIs.height)
    }
}
