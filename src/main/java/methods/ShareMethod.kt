package methods

/**
 * Share channel methods; each value must match the name the Dart side calls.
 */
enum class ShareMethod(val value: String) {
    SHARE("share"),
    SHARE_TO_INSTAGRAM("share_to_instagram"),
    SHARE_FILES("share_files"),

    NOT_IMPLEMENTED("not_implemented");

    companion object {
        /**
         * Unknown names map to NOT_IMPLEMENTED instead of throwing.
         */
        fun fromName(name: String): ShareMethod = values().firstOrNull { it.value == name } ?: NOT_IMPLEMENTED
    }
}
