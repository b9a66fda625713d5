/*
 * Horizontal row holding a text input and then a clear button. setKeyboardState clears input focus
 * on CLOSED and does nothing on OPEN.
 */
package search

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

class SearchBar(context: Context) : LinearLayout(context) {
    val searchInput: EditText? = EditText(context)
    val clearButton = ImageView(context)

    init {
        addView(searchInput)
        addView(clearButton)
    }

    fun setKeyboardState(state: KeyboardState) {
        if (state == KeyboardState.CLOSED) {
            searchInput?.clearFocus()
        }
    }
}
