/*
 * Dialog that stacks a search bar above a media selector view in a vertical layout and wires two
 * callbacks: a LayoutChangeListener of kind 0 on the content, and a text watcher that, after each
 * edit, posts a SwitchRunnable of kind 0 to the clear button. Posting means that work runs later
 * on the button's message queue, not inside the watcher. onMediaSelected stays null until a caller
 * sets it.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout

import com.giphy.sdk.core.models.Media

import search.KeyboardState
import search.SearchBar

class SearchDialog(context: Context) : Dialog(context) {
    var pKeyboardState = KeyboardState.CLOSED
    val searchBar: SearchBar? = SearchBar(context)
    val mediaSelectorView: MediaSelectorView? = MediaSelectorView(context)
    var onMediaSelected: ((Media, Int) -> Unit)? = null

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.addView(searchBar)
        content.addView(mediaSelectorView)
        setContentView(content)
        content.addOnLayoutChangeListener(LayoutChangeListener(0, this))
        // searchBar is a val built above, so the non-null assertion holds; the watcher captures
        // this one clear button.
        val clearButton = searchBar!!.clearButton
        searchBar.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable) {
                clearButton.post(SwitchRunnable(0, clearButton, this@SearchDialog))
            }
        })
    }
}
