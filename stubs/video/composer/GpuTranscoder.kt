// Stand-in for the GPU video transcoder (not its code): see README, "Stand-ins".
// It draws nothing: it copies the source video to the output and reports the copied share.
package video.composer

import android.content.Context
import android.net.Uri
import android.util.Size
import app.filter.gl.GPUFilter
import io.selvimex.android.mivavan.composer.fill.FillModeCustomItem
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.Channels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rotation.Rotation
import scale.ScaleMode

class GpuTranscoder {
    fun transcode(
        context: Context,
        outputPath: String,
        outputUri: Uri,
        inputFileDescriptor: FileDescriptor,
        outputSize: Size,
        filter: GPUFilter,
        bitrate: Int,
        mirrored: Boolean,
        rotation: Rotation,
        inputVideoSize: Size,
        scaleMode: ScaleMode,
        fillModeCustomItem: FillModeCustomItem?,
        sampleScale: Int,
        muteAudio: Boolean,
        keepAudioTrack: Boolean,
    ): Flow<Double> = flow {
        last = Request(filter, outputSize, bitrate)
        val input = FileInputStream(inputFileDescriptor).channel.position(0)
        val total = input.size()
        // The source descriptor belongs to the caller, so the input stream is left open.
        val source = Channels.newInputStream(input)
        checkNotNull(context.contentResolver.openFileDescriptor(outputUri, "wt")).use { output ->
            FileOutputStream(output.fileDescriptor).use { sink ->
                val buffer = ByteArray(64 * 1024)
                var copied = 0L
                while (true) {
                    val read = source.read(buffer)
                    if (read < 0) break
                    sink.write(buffer, 0, read)
                    copied += read
                    emit(copied.toDouble() / total)
                }
            }
        }
    }

    /** What a transcode was asked for. */
    data class Request(val filter: GPUFilter, val outputSize: Size, val bitrate: Int)

    companion object {
        /** The latest request, for tests to see what the code handed the transcoder. */
        @Volatile
        var last: Request? = null
    }
}
