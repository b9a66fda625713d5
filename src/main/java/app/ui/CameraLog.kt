/*
 * Logs a message and its throwable at error level under the given tag.
 */
package app.ui

import android.util.Log

object CameraLog {
    fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
