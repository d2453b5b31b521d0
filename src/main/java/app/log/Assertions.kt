/*
 * Declares an internal Assertions object that has no members.
 */
package app.log

internal object Assertions
