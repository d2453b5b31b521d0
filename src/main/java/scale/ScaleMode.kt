/*
 * Two scaling modes, with no data or behaviour of their own.
 */
package scale

enum class ScaleMode {
    PRESERVE_ASPECT_FIT,
    CUSTOM
}
