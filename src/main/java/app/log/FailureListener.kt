/*
 * Declares a fun interface, so an AssertionError handler can be passed as a lambda.
 */
package app.log

fun interface FailureListener {

    fun onFailure(assertionError: AssertionError)
}
