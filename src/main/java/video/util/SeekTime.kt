package video.util

object SeekTime {
    /**
     * The seek position that ExoPlayer's seekTo takes, in milliseconds, from the one Dart sends,
     * also in milliseconds.
     */
    fun of(seekTo: Int): Long = seekTo.toLong()
}
