/*
 * When the search keyboard opens, logs a debug line and activates the dialog's media selector
 * view, if it has one.
 */
package app.ui

import logging.Logger

object KeyboardFocus {
    fun onKeyboardOpened(dialog: SearchDialog) {
        Logger.instance.debug("focusSearch")
        dialog.mediaSelectorView?.setActive(true)
    }
}
