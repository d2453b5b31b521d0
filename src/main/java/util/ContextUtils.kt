/*
 * Looks up the AudioManager system service; a null lookup makes the cast throw.
 */
package util

import android.content.Context
import android.media.AudioManager

object ContextUtils {
    fun getAudioManager(context: Context): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
