package model

/**
 * IronSource channel methods and the events sent back to Dart; each value must match the name
 * the Dart side uses.
 */
enum class ChannelMethod(val value: String) {
    INITIALIZE("initialize"),
    VALIDATE_INTEGRATION("validate_integration"),
    IS_REWARDED_VIDEO_AVAILABLE("is_rewarded_video_available"),
    SHOW_REWARDED_VIDEO("show_rewarded_video"),
    GET_REWARDED_VIDEO_PLACEMENT_INFO("get_rewarded_video_placement_info"),
    IS_REWARDED_VIDEO_PLACEMENT_CAPPED("is_rewarded_video_placement_capped"),
    SET_DYNAMIC_USER_ID("set_dynamic_user_id"),

    ON_REWARDED_VIDEO_AD_CLICKED("on_rewarded_video_ad_clicked"),
    ON_REWARDED_VIDEO_AD_CLOSED("on_rewarded_video_ad_closed"),
    ON_REWARDED_VIDEO_AD_ENDED("on_rewarded_video_ad_ended"),
    ON_REWARDED_VIDEO_AD_OPENED("on_rewarded_video_ad_opened"),
    ON_REWARDED_VIDEO_AD_REWARDED("on_rewarded_video_ad_rewarded"),
    ON_REWARDED_VIDEO_AD_SHOW_FAILED("on_rewarded_video_ad_show_failed"),
    ON_REWARDED_VIDEO_AD_STARTED("on_rewarded_video_ad_started"),
    ON_REWARDED_VIDEO_AVAILABILITY_CHANGED("on_rewarded_video_availability_changed"),

    NOT_IMPLEMENTED("not_implemented");

    companion object {
        /**
         * Unknown names map to NOT_IMPLEMENTED instead of throwing.
         */
        fun fromMethod(method: String): ChannelMethod = values().firstOrNull { it.value == method } ?: NOT_IMPLEMENTED
    }
}
