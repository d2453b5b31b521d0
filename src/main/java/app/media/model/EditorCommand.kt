/*
 * Names the editor commands with the strings used to pass them around, and turns a received string
 * back into a command through fromValue.
 */
package app.media.model

enum class EditorCommand(val value: String) {
  PATH_APPLY_LUT("path_apply_lut"),
  PATH_APPLY_LUT_PROGRESS("path_apply_lut_progress"),
  PATH_APPLY_LUT_CANCEL("path_apply_lut_cancel"),

  PATH_APPLY_FILTERS("path_apply_filters"),
  PATH_APPLY_FILTERS_PROGRESS("path_apply_filters_progress"),
  PATH_APPLY_FILTERS_CANCEL("path_apply_filters_cancel"),

  // view-layer operation
  VIEW_SET_VIDEO("view_set_video"),
  VIEW_SET_VIDEO_URL("view_set_video_url"),
  VIEW_PLAY_VIDEO("view_play_video"),
  VIEW_PAUSE_VIDEO("view_pause_video"),
  VIEW_SEEK_TO_VIDEO("view_seek_to_video"),
  VIEW_CLEAR_VIDEO("view_clear_video"),

  VIEW_APPLY_LUT("view_apply_lut"),
  VIEW_APPLY_FILTERS("view_apply_filters"),
  VIEW_CLEAR_FILTERS("view_clear_filters"),

  /**
   * The catch-all result of fromValue for any unlisted string; its own string also reaches it only
   * through that fallback.
   */
  NOT_IMPLEMENTED("not_implemented");

  companion object {
    /**
     * Matches exactly and case-sensitively; a new constant needs its own branch here, or its
     * string will decode as NOT_IMPLEMENTED.
     */
    fun fromValue(value: String): EditorCommand {
      return when (value) {
        PATH_APPLY_LUT.value -> PATH_APPLY_LUT
        PATH_APPLY_LUT_PROGRESS.value -> PATH_APPLY_LUT_PROGRESS
        PATH_APPLY_LUT_CANCEL.value -> PATH_APPLY_LUT_CANCEL

        PATH_APPLY_FILTERS.value -> PATH_APPLY_FILTERS
        PATH_APPLY_FILTERS_PROGRESS.value -> PATH_APPLY_FILTERS_PROGRESS
        PATH_APPLY_FILTERS_CANCEL.value -> PATH_APPLY_FILTERS_CANCEL

        VIEW_SET_VIDEO.value -> VIEW_SET_VIDEO
        VIEW_SET_VIDEO_URL.value -> VIEW_SET_VIDEO_URL

        VIEW_PLAY_VIDEO.value -> VIEW_PLAY_VIDEO
        VIEW_PAUSE_VIDEO.value -> VIEW_PAUSE_VIDEO
        VIEW_SEEK_TO_VIDEO.value -> VIEW_SEEK_TO_VIDEO
        VIEW_CLEAR_VIDEO.value -> VIEW_CLEAR_VIDEO

        VIEW_APPLY_LUT.value -> VIEW_APPLY_LUT
        VIEW_APPLY_FILTERS.value -> VIEW_APPLY_FILTERS
        VIEW_CLEAR_FILTERS.value -> VIEW_CLEAR_FILTERS

        else -> NOT_IMPLEMENTED
      }
    }
  }
}
