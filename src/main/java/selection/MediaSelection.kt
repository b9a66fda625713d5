/*
 * Passes the chosen media and the caller's integer to the dialog's handler, if one is set, then
 * dismisses the dialog either way.
 */
package selection

import app.ui.SearchDialog

import com.giphy.sdk.core.models.Media

object MediaSelection {
    fun selectMedia(dialog: SearchDialog, media: Media, originalMsg: Int) {
        dialog.onMediaSelected?.invoke(media, originalMsg)
        dialog.dismiss()
    }
}
