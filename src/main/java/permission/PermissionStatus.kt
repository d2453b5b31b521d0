/*
 * Maps a permission status string to its enum constant, treating every value other than "prompt"
 * as NOT_IMPLEMENTED.
 */
package permission

enum class PermissionStatus(val value: String) {
    PROMPT("prompt"),

    NOT_IMPLEMENTED("not_implemented"),
    ;

    companion object {
        fun fromValue(value: String): PermissionStatus {
            return when (value) {
                PROMPT.value -> PROMPT
                else -> NOT_IMPLEMENTED
            }
        }
    }
}
