/*
 * View whose only behaviour is mapping setActive onto the platform activated state.
 */
package app.ui

import android.content.Context
import android.view.View

class MediaSelectorView(context: Context) : View(context) {
    fun setActive(active: Boolean) {
        isActivated = active
    }
}
