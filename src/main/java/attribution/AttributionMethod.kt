package attribution

/**
 * Attribution channel methods; each value must match the name the Dart side calls.
 */
enum class AttributionMethod(val value: String) {
    IDFV("idfv"),
    IDFA("idfa"),
    IDFA_PERMISSION("idfa_permission"),
    IDFA_PERMISSION_REQUEST("idfa_permission_request"),
    ATTRIBUTION_TOKEN("attribution_token"),
    ATTRIBUTION_DATA("attribution_data"),

    NOT_IMPLEMENTED("not_implemented");

    companion object {
        /**
         * Unknown names map to NOT_IMPLEMENTED instead of throwing.
         */
        fun fromValue(value: String): AttributionMethod = values().firstOrNull { it.value == value } ?: NOT_IMPLEMENTED
    }
}
