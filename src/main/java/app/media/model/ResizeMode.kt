/*
 * Lists the resize modes with their strings; fromValue turns null, unknown or differently cased
 * input into CENTER_CROP.
 */
package app.media.model

enum class ResizeMode(val value: String) {
  CENTER_CROP("center_crop"),
  CENTER_INSIDE("center_inside"),
  RESIZE_FIT_HEIGHT("resize_fit_height"),
  RESIZE_FIT_WIDTH("resize_fit_width");

  companion object {
    fun fromValue(value: String?): ResizeMode {
      return when (value) {
        CENTER_CROP.value -> CENTER_CROP
        CENTER_INSIDE.value -> CENTER_INSIDE
        RESIZE_FIT_HEIGHT.value -> RESIZE_FIT_HEIGHT
        RESIZE_FIT_WIDTH.value -> RESIZE_FIT_WIDTH
        else -> CENTER_CROP
      }
    }
  }
}
