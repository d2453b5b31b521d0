/*
 * Robolectric tests that drive app start-up and the "LanverelPlugin" channel through DartSide,
 * which plays the Dart end. Each test sends a method call and checks the Reply. It then inspects
 * the Intent the activity started, read from the shadow of the activity. Which apps can handle an
 * intent is faked by registering ResolveInfo entries or installed packages on the shadow package
 * manager, so what a call does depends on what was registered before it.
 */
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.DartSide
import support.Reply

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val channel = "LanverelPlugin"
    private val dart = DartSide()
    /**
     * Shadow of the activity's package manager; resolvers and installed packages added here are
     * what the plugin finds when it queries for apps.
     */
    private val packages = shadowOf(dart.activity.packageManager)

    /**
     * Registers each given package as able to handle the intent, in argument order, with an
     * activity named "<package>.Main".
     */
    private fun resolves(intent: Intent, vararg apps: String) = apps.forEach { app ->
        packages.addResolveInfoForIntent(intent, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app; name = "$app.Main" } })
    }

    @Test
    fun startRegistersEveryChannelAndViewType() {
        assertEquals(
            setOf(
                "LanverelPlugin", "selvimex.io/photofilters", "selvimex.io/mivavan", "selvimex.io/share",
                "selvimex.io/ads", "selvimex.io/ads_max", "selvimex.io/purchases", "selvimex.io/attribution_plugin"
            ),
            dart.engine.dartExecutor.platformChannels
        )
        // Both platform view types must be registered alongside the eight channel names.
        assertEquals(setOf("photo_filters_view", "video_filters_view"), dart.engine.platformViewRegistry.viewTypes)
    }

    @Test
    fun shareDngFileOffersTheFilePreferringLightroom() {
        val dng = File(dart.activity.filesDir, "photo.dng").apply { writeText("dng") }
        val send = Intent(Intent.ACTION_SEND).setType("image/dng")
        assertEquals(Reply("success", true), dart.call(channel, "shareDngFile", mapOf("path" to dng.path, "title" to "Export")))
        // The share is wrapped in a chooser, so the actual send intent is the chooser's
        // EXTRA_INTENT.
        val plain = shadowOf(dart.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.parse("content://com.lanverel.Internal.FileProvider/files/photo.dng"), plain.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, plain.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // With no resolvers registered yet, nothing is pinned and the chooser is left to list
        // every app.
        assertNull(plain.`package`)

        // Three resolvers for the same send intent; the pinned package below is the second one
        // listed, so neither the first resolver nor the longer id after it is picked.
        resolves(send, "com.example.gallery", "com.adobe.lrmobile", "com.adobe.lrmobile.beta")
        dart.call(channel, "shareDngFile", mapOf("path" to dng.path))
        val pinned = shadowOf(dart.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.adobe.lrmobile", pinned.`package`)
    }

    @Test
    fun checkAppInstallationRepliesWhetherAnEnabledAppIsInstalled() {
        packages.installPackage(PackageInfo().apply {
            packageName = "com.instagram.android"
            applicationInfo = ApplicationInfo().apply { packageName = "com.instagram.android"; enabled = true }
        })
        assertEquals(Reply("success", true), dart.call(channel, "checkAppInstallation", mapOf("appId" to "com.instagram.android")))
        assertEquals(Reply("success", false), dart.call(channel, "checkAppInstallation", mapOf("appId" to "com.unknown.app")))
    }

    @Test
    fun openInstagramFallsBackToAPlainViewerAndOtherNamesAreNotImplemented() {
        // Makes startActivity fail for intents that no registered activity resolves, so only the
        // profile URL's viewer can be started.
        shadowOf(dart.activity.application).checkActivities(true)
        resolves(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample.profile/")), "com.example.browser")
        dart.call(channel, "openInstagram", timeoutMs = 0)
        val viewer = shadowOf(dart.activity).nextStartedActivity
        // With only a browser resolving the URL, the viewer intent carries no package.
        assertEquals(Intent.ACTION_VIEW to null, viewer.action to viewer.`package`)
        assertEquals(Reply("notImplemented", null), dart.call(channel, "openTikTok"))
    }
}
