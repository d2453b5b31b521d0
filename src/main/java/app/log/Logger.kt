/*
 * Writes each message to Android's Log, then hands it to every listener under the listeners lock.
 */
package app.log

import android.util.Log

object Logger {

    val listeners: MutableList<LogListener> = ArrayList()

    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
        synchronized(listeners) {
            listeners.forEach { listener -> listener.onLog(priority, tag, message) }
        }
    }
}
