/*
 * Bridges a Flutter method channel to Android share intents: calls arrive in onMethodCall, are
 * dispatched by method name, and each share branch builds an ACTION_SEND or ACTION_SEND_MULTIPLE
 * intent whose files are exposed as FileProvider content URIs. The engine callbacks install and
 * remove the channel handler. The activity callbacks keep the current Activity, which every share
 * branch needs to resolve files, grant URI access and start activities. Cached images named by the
 * caller are rewritten as JPEG on an IO coroutine, and outcomes reach Dart as a boolean or as not
 * implemented.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.StrictMode
import android.util.Log

import androidx.core.content.FileProvider

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import images.modifyExif

import methods.ShareMethod

import utils.letAllNotNull
import utils.letBothNotNull

class SharePlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Set when the engine attaches; after detaching, the object stays referenced and only its
     * handler is cleared.
     */
    private var channel: MethodChannel? = null

    /**
     * Current host activity, or null between a detach and the next attach, including the gap
     * during a configuration change; a share call made while it is null answers false.
     */
    private var activity: Activity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "selvimex.io/share")
        channel!!.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
    }

    override fun onDetachedFromActivity() {
        setActivity(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        setActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        setActivity(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        setActivity(binding)
    }

    /**
     * Single funnel for all four activity callbacks, so the attach and detach cases are handled in
     * one place.
     */
    private fun setActivity(binding: ActivityPluginBinding?) {
        if (binding == null) {
            activity = null
        } else {
            activity = binding.activity
            // Replaces the process-wide VM policy with one built with no detections enabled, and
            // does so each time an activity attaches.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }
    }

    /**
     * Sizes the array from the file length and reads into it in one call, so a 2048-byte file
     * yields a 2048-byte array; it is only called from the IO coroutines below.
     */
    private fun File.readFileBytes(): ByteArray {
        val size = length().toInt()
        val bytes = ByteArray(size)
        BufferedInputStream(FileInputStream(this)).use {
            it.read(bytes, 0, size)
        }
        return bytes
    }

    /**
     * Branches answer true after starting an activity and false when arguments or the activity are
     * missing or a caught exception occurs; unknown names get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (ShareMethod.fromName(call.method)) {
            ShareMethod.SHARE -> {
                // Only title and mime_type are required here; text, subject and file_name are
                // optional, and each is added only when present. When letAllNotNull yields null,
                // the elvis at the end of the branch reports false.
                activity.letAllNotNull(
                    call.argument<String>("title"),
                    call.argument<String>("mime_type")
                ) { shareActivity, chooserTitle, mimeType ->
                    val text: String? = call.argument("text")
                    val subject: String? = call.argument("subject")
                    val fileName: String? = call.argument("file_name")
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = mimeType
                        if (text != null) {
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                        if (subject != null) {
                            putExtra(Intent.EXTRA_SUBJECT, subject)
                        }
                    }

                    // Failures while building the chooser, resolving the URI or starting the
                    // activity are logged and turned into false rather than a channel error.
                    try {
                        val chooserIntent: Intent = Intent.createChooser(shareIntent, chooserTitle)
                        if (fileName != null) {
                            // file_name is resolved against the activity cache directory, so
                            // "photo.jpg" maps to cacheDir/photo.jpg, which must lie under a path
                            // the FileProvider exposes or getUriForFile throws.
                            val file = File(shareActivity.cacheDir, fileName)
                            // Re-encodes the cached image as JPEG in the background
                            CoroutineScope(Dispatchers.IO).launch {
                                // Errors inside this coroutine are only logged; they never reach
                                // the result passed back to Dart.
                                try {
                                    // The file bytes and the original_path argument go through
                                    // modifyExif, which yields the Bitmap written back below.
                                    val bitmap: Bitmap = file.readFileBytes().modifyExif(call.argument("original_path"))
                                    // Overwrites the same cache file in place with a JPEG at
                                    // quality 100, whatever format it held before.
                                    file.outputStream().use {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                    }
                                    // Frees the bitmap's pixel memory once it has been written,
                                    // since nothing uses it afterwards.
                                    bitmap.recycle()
                                } catch (exception: Exception) {
                                    Log.d("Share plugin", "Share file error $exception")
                                }
                            }
                            val shareFileUri = FileProvider.getUriForFile(
                                shareActivity,
                                "io.selvimex.share.FileProvider",
                                file
                            )
                            shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri)

                            // Every package that handles the share intent gets read and write
                            // access to the content URI, so whichever target the user picks can
                            // open it.
                            val resInfoList = shareActivity.packageManager.queryIntentActivities(
                                shareIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                            for (resolveInfo in resInfoList) {
                                val packageName: String = resolveInfo.activityInfo.packageName
                                shareActivity.grantUriPermission(
                                    packageName,
                                    shareFileUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        }
                        shareActivity.startActivity(chooserIntent)
                        result.success(true)
                    } catch (exception: Exception) {
                        Log.d("Share plugin", "Share error $exception")
                        result.success(false)
                    }
                } ?: result.success(false)
            }
            // Unlike SHARE, the file is mandatory here, and the intent is aimed at one fixed
            // package instead of a chooser, so no title is read.
            ShareMethod.SHARE_TO_INSTAGRAM -> {
                activity.letAllNotNull(
                    call.argument<String>("file_name"),
                    call.argument<String>("mime_type")
                ) { shareActivity, fileName, mimeType ->
                    try {
                        val file = File(shareActivity.cacheDir, fileName)
                        // Re-encodes the cached image as JPEG in the background
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                val bitmap: Bitmap = file.readFileBytes().modifyExif(call.argument("original_path"))
                                file.outputStream().use {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                }
                                bitmap.recycle()
                            } catch (exception: Exception) {
                                Log.d("Share plugin", "Share to instagram file error $exception")
                            }
                        }

                        val uri = FileProvider.getUriForFile(
                            shareActivity,
                            "io.selvimex.share.FileProvider",
                            file
                        )

                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            // setPackage limits resolution to that single package; if it is not
                            // installed, startActivity throws and the catch below answers false.
                            setPackage("com.instagram.android")
                        }
                        // Only the target package is granted read and write access, instead of
                        // every resolving package as in SHARE.
                        shareActivity.grantUriPermission(
                            "com.instagram.android",
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )

                        shareIntent.type = mimeType
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        shareActivity.startActivity(shareIntent)
                        result.success(true)
                    } catch (exception: Exception) {
                        Log.d("Share plugin", "Share to instagram error $exception")
                        result.success(false)
                    }
                } ?: result.success(false)
            }
            // Paths are used exactly as given, not resolved against the cache directory, and each
            // becomes a content URI.
            ShareMethod.SHARE_FILES -> {
                // Only files is required; mime_type, title and package_name may be absent, and a
                // missing list answers false through the elvis.
                activity.letBothNotNull(
                    call.argument<ArrayList<String>>("files")
                ) { shareActivity, filesPaths ->
                    val files = ArrayList<Uri>()
                    filesPaths.forEach {
                        files.add(
                            FileProvider.getUriForFile(
                                shareActivity,
                                "io.selvimex.share.FileProvider",
                                File(it)
                            )
                        )
                    }
                    // An empty files list starts nothing and answers false.
                    if (files.isNotEmpty()) {
                        // One file uses ACTION_SEND with a single Uri extra; two or more use
                        // ACTION_SEND_MULTIPLE with an ArrayList extra, so three paths give
                        // SEND_MULTIPLE with a three-element list.
                        val shareIntent: Intent = Intent(if (files.size < 2) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE).apply {
                            type = call.argument("mime_type")
                            if (files.size < 2) {
                                putExtra(Intent.EXTRA_STREAM, files.firstOrNull())
                            } else {
                                putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                            }
                            // Here access comes from the read flag carried by the intent, not from
                            // the explicit grants used by the other branches.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // package_name is matched as a substring: the first resolving activity
                            // whose package contains it fixes the target, so "mail" would match
                            // "x.y.mail". With no match, the intent stays open to every handler.
                            call.argument<String>("package_name")?.let { packageName ->
                                val resInfoList = shareActivity.packageManager.queryIntentActivities(
                                    this,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                                for (resolveInfo in resInfoList) {
                                    if (resolveInfo.activityInfo.packageName.contains(packageName)) {
                                        setPackage(resolveInfo.activityInfo.packageName)
                                        break
                                    }
                                }
                            }
                        }
                        // Even with a package fixed, the intent still goes through a chooser, and
                        // a missing title argument is passed as null.
                        shareActivity.startActivity(Intent.createChooser(shareIntent, call.argument("title")))
                        result.success(true)
                    } else {
                        result.success(false)
                    }
                } ?: result.success(false)
            }
            else -> {
                // Any name that ShareMethod.fromName does not map to one of the three handled
                // constants falls through to here.
                result.notImplemented()
            }
        }
    }
}
