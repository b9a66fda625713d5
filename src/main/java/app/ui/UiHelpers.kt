/*
 * Two helpers: one asks the dialog window's decor view for a new layout pass, the other sets
 * picture-in-picture parameters and needs the context to be an Activity, or the cast throws
 * ClassCastException.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.app.PictureInPictureParams
import android.content.Context

object UiHelpers {
    fun updateLayout(dialog: Dialog) {
        dialog.window?.decorView?.requestLayout()
    }

    fun setPictureInPictureParams(context: Context, params: PictureInPictureParams) {
        (context as Activity).setPictureInPictureParams(params)
    }
}
