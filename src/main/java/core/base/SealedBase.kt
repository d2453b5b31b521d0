/*
 * Declares an empty sealed base class whose subclasses form a closed set.
 */
package core.base

sealed class SealedBase
