/*
 * Transcodes a source video into an MP4 through GPU filtering and reports progress as a Flow.
 * Construction reserves the destination at once: a MediaStore row under Movies on Android 10 and
 * later, or a file under external storage before that. It then resolves a file path from that
 * destination. Settings live in mutable fields. start returns a cold flow that, when collected,
 * opens the source, reads its rotation and size, fills in any unset output size and bitrate, and
 * passes everything to GpuTranscoder, relaying its values.
 */
package video.composer

import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import app.filter.gl.GPUFilter
import io.selvimex.android.mivavan.composer.fill.FillModeCustomItem
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import media.MediaUtils
import rotation.Rotation
import scale.ScaleMode

class GPUMp4Composer(private val appContext: Context, private val sourceUri: Uri, private val destFileName: String, private val destFolderName: String) {

    private var outputPath: String? = null
    private var outputUri: Uri? = null
    /**
     * Null means start derives the size from the source; a non-null value is used as is.
     */
    private var outputSize: Size? = null
    private var scaleMode = ScaleMode.PRESERVE_ASPECT_FIT
    /**
     * A negative value means unset, and start replaces it with estimateBitrate for the output
     * size.
     */
    private var bitrate = -1
    private var muteAudio = false
    private var keepAudioTrack = false
    private var rotation = Rotation.NORMAL
    private var mirrored = false
    /**
     * When start runs, values below 2, including zero and negatives, become 1.
     */
    private var sampleScale = 1
    /**
     * When non-null, start switches scaleMode to CUSTOM and keeps the output at the unrotated
     * source size.
     */
    private var  fillModeCustomItem : FillModeCustomItem? = null


    init {
        // Android 10+ registers the output in MediaStore; older versions write to external storage directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appContext.contentResolver?.let { resolver ->
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, destFileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_MOVIES}${File.separator}$destFolderName")
                    put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
                }
                // insert can return null; outputUri and outputPath then stay null, and start only
                // emits 0.0.
                outputUri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
            }
        } else {
            val folder = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}$destFolderName"
            val videoFolder = File(folder)
            // mkdir creates only the last folder level, so the external storage directory itself
            // must already exist.
            if (!videoFolder.exists()) videoFolder.mkdir()
            val videoFile = File(videoFolder, destFileName)
            if (!videoFile.exists()) videoFile.createNewFile()
            outputUri = Uri.fromFile(videoFile)
        }
        // outputPath is set only when both the URI and the path resolved from it are non-null.
        outputUri?.let { uri -> MediaUtils.getPathFromUri(uri, appContext)?.let { outputPath = it } }
    }


    /**
     * A missing metadata key yields 0 for that dimension, and the retriever is released even if
     * reading throws.
     */
    private fun extractVideoSize(videoFileDescriptor: FileDescriptor): Size {
        var width: Int
        var height: Int
        with(MediaMetadataRetriever()) {
            try {
                setDataSource(videoFileDescriptor)
                width = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                height = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            } finally {
                try {
                    release()
                } catch (ex: RuntimeException) {
                    Log.e(TAG, "Failed to release mediaMetadataRetriever.", ex)
                }
            }
        }
        return Size(width, height)
    }

    /**
     * Returns 0 when the key is missing or when any exception is raised; such errors are only
     * logged.
     */
    private fun extractRotation(videoFileDescriptor: FileDescriptor): Int {
        var rotate = 0
        var retriever : MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoFileDescriptor)
            val extractMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            rotate = extractMetadata?.toInt() ?: 0
        } catch (e: IllegalArgumentException) {
            Log.e("MediaMetadataRetriever", "getVideoRotation IllegalArgumentException")
        } catch (e: RuntimeException) {
            Log.e("MediaMetadataRetriever", "getVideoRotation RuntimeException")
        } catch (e: Exception) {
            Log.e("MediaMetadataRetriever", "getVideoRotation Exception")
        } finally {
            retriever?.run {
                try {
                    release()
                } catch (ex: RuntimeException) {
                    Log.e(TAG, "Failed to release mediaMetadataRetriever.", ex)
                }
            }
        }
        return rotate
    }


    /**
     * Scales the pixel count by 7.5, so 1920x1080 gives 1920 * 7.5 * 1080 = 15,552,000.
     */
    private fun estimateBitrate(width: Int, height: Int): Int {
        val bitrate = (width * 7.5 * height).toInt()
        Log.i(TAG, "bitrate = $bitrate")
        return bitrate
    }

    /**
     * Nothing runs until the flow is collected. Each collection reopens the source and repeats the
     * whole transcode.
     */
    fun start(): Flow<Double> {
        return flow {
            val destPath = outputPath
            // No destination path was resolved at construction, so the flow emits 0.0 once and
            // completes without transcoding.
            if (destPath == null) {
                emit(0.0)
                return@flow
            }

            val descriptor = appContext.contentResolver.openFileDescriptor(sourceUri, "r", null)
            val inputFileDescriptor = FileInputStream(descriptor?.fileDescriptor)
            try {
                // Both helpers read the same descriptor, each through its own retriever.
                val rotation = extractRotation(inputFileDescriptor.fd)
                val inputVideoSize = extractVideoSize(inputFileDescriptor.fd)

                if(fillModeCustomItem != null) scaleMode = ScaleMode.CUSTOM

                // Outside CUSTOM mode, the metadata angle is added to the configured rotation. If
                // the sum resolves to 90 or 270, width and height swap, so a 1920x1080 source
                // gives 1080x1920.
                if (outputSize == null){
                    outputSize = if(scaleMode != ScaleMode.CUSTOM){
                        val rotation = Rotation.fromDegrees(this@GPUMp4Composer.rotation.degrees + rotation)
                        if(rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270) Size(inputVideoSize.height, inputVideoSize.width) else inputVideoSize
                    }else
                        inputVideoSize
                }


                if(sampleScale < 2 ) sampleScale = 1

                // Estimated from the final output size, so this step must follow the output size
                // step.
                if(bitrate < 0){
                    bitrate = estimateBitrate(outputSize?.width ?: 0, outputSize?.height ?: 0)
                }


                // The rotation argument is recomputed here as the configured rotation plus the
                // metadata angle.
                val transcodeFlow =
                    GpuTranscoder().transcode(
                        appContext,
                        destPath,
                        outputUri!!,
                        inputFileDescriptor.fd,
                        outputSize!!,
                        filter,
                        bitrate,
                        mirrored,
                        Rotation.fromDegrees(this@GPUMp4Composer.rotation.degrees + rotation),
                        inputVideoSize,
                        scaleMode,
                        fillModeCustomItem,
                        sampleScale,
                        muteAudio,
                        keepAudioTrack,
                    )

                // Each value from the transcoder is re-emitted unchanged to this flow's collector.
                transcodeFlow.collect { emit(it) }
            } finally {
                // Closed however the transcoding ends: done, failed or cancelled.
                inputFileDescriptor.close()
                descriptor?.close()
            }
        }
    }

    /**
     * Read when the flow is collected, not when start is called, so withFilter takes effect up to
     * collection.
     */
    private var filter = GPUFilter()

    fun getPath(): String? {
        return outputPath
    }

    fun getDestUri(): Uri? {
        return outputUri
    }

    /**
     * Returns this so the call can be chained before start.
     */
    fun withFilter(filter: GPUFilter): GPUMp4Composer {
        this.filter = filter
        return this
    }

    companion object {
        private val TAG = GPUMp4Composer::class.java.simpleName
    }
}
