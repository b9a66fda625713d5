/*
 * Shared logger that writes debug messages to logcat under the tag Logger.
 */
package logging

import android.util.Log

class Logger {
    fun debug(message: String) {
        Log.d("Logger", message)
    }

    companion object {
        val instance = Logger()
    }
}
