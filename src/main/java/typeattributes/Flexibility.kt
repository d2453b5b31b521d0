/*
 * Three flexibility states a JavaTypeAttributes carries; INFLEXIBLE is its default.
 */
package typeattributes

internal enum class Flexibility {
    INFLEXIBLE,

    FLEXIBLE_UPPER_BOUND,

    FLEXIBLE_LOWER_BOUND,
}
