/*
 * fromValue gives ASSETS only for that constant's own string and DEFAULT for anything else.
 */
package app.media.model

enum class SourceType(val value: String) {
  ASSETS("assets"),
  DEFAULT("default");

  companion object {
    fun fromValue(value: String): SourceType {
      return when (value) {
        ASSETS.value -> ASSETS
        else -> DEFAULT
      }
    }
  }
}
