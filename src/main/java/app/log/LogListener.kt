/*
 * Declares a fun interface that Logger.log calls with each priority, tag and message.
 */
package app.log

fun interface LogListener {

    fun onLog(priority: Int, tag: String, message: String)
}
