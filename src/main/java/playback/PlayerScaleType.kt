package playback

/**
 * How the player view sizes itself against the video's aspect ratio.
 */
enum class PlayerScaleType {
    RESIZE_FIT_WIDTH,
    RESIZE_FIT_HEIGHT,
    CENTER_INSIDE,
    CENTER_CROP
}
