package model

/**
 * JSON payload of a rewarded video placement; the field names are the JSON keys Dart reads.
 */
data class PlacementInfo(
    val placement_id: Int?,
    val placement_name: String?,
    val reward_name: String?,
    val reward_amount: Int?,
    val is_default: Boolean?
)
