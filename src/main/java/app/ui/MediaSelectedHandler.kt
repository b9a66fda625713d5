/*
 * Forwards a chosen Media, with the dialog and originalMsg, to MediaSelection.selectMedia,
 * ignoring null.
 */
package app.ui

import com.giphy.sdk.core.models.Media

import selection.MediaSelection

class MediaSelectedHandler(
    val dialog: SearchDialog,
    val originalMsg: Int,
) : (Media?) -> Unit {
    override fun invoke(media: Media?) {
        if (media != null) {
            MediaSelection.selectMedia(dialog, media, originalMsg)
        }
    }
}
