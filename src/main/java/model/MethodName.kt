/*
 * Dart call names map to these constants through from, a linear search over the string values, and
 * any name that doesn't match lands on NOT_IMPLEMENTED. There are three groups: path-based
 * operations, image-byte operations and view-layer operations. Each path and image operation has a
 * _CANCEL twin, and the view-layer ones have none.
 */
package model

/**
 * Photo filter channel methods; each value must match the name the Dart side calls.
 */
enum class MethodName(val value: String) {
    PATH_APPLY_LUT("path_apply_lut"),
    PATH_APPLY_LUT_CANCEL("path_apply_lut_cancel"),
    PATH_APPLY_OVERLAY_BLEND("path_apply_overlay_blend"),
    PATH_APPLY_OVERLAY_BLEND_CANCEL("path_apply_overlay_blend_cancel"),
    PATH_APPLY_SCREEN_BLEND("path_apply_screen_blend"),
    PATH_APPLY_SCREEN_BLEND_CANCEL("path_apply_screen_blend_cancel"),
    PATH_APPLY_COLOR_DODGE_BLEND("path_apply_color_dodge_blend"),
    PATH_APPLY_COLOR_DODGE_BLEND_CANCEL("path_apply_color_dodge_blend_cancel"),
    PATH_APPLY_FILTERS("path_apply_filters"),
    PATH_APPLY_FILTERS_CANCEL("path_apply_filters_cancel"),
    IMAGE_APPLY_LUT("image_apply_lut"),
    IMAGE_APPLY_LUT_CANCEL("image_apply_lut_cancel"),
    IMAGE_APPLY_FILTERS("image_apply_filters"),
    IMAGE_APPLY_FILTERS_CANCEL("image_apply_filters_cancel"),

    // view-layer operation
    VIEW_SET_IMAGE("view_set_image"),
    VIEW_CLEAR_IMAGE("view_clear_image"),
    VIEW_APPLY_LUT("view_apply_lut"),
    VIEW_APPLY_FILTERS("view_apply_filters"),
    VIEW_CLEAR_FILTERS("view_clear_filters"),

    /**
     * NOT_IMPLEMENTED has a string value too, so a Dart call literally named not_implemented
     * resolves to it as well.
     */
    NOT_IMPLEMENTED("not_implemented");

    companion object {
        /**
         * Unknown names map to NOT_IMPLEMENTED instead of throwing.
         */
        fun from(value: String): MethodName = values().firstOrNull { it.value == value } ?: NOT_IMPLEMENTED
    }
}
