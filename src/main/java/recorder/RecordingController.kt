/*
 * Tracks the active recording session; resetSession clears it without checking which session it
 * is.
 */
package recorder

import core.SessionHandle

class RecordingController {
    var activeSession: SessionHandle? = null

    fun resetSession() {
        activeSession = null
    }
}
