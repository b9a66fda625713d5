/*
 * Player container that adds a PlayerLayout and reacts to its own layout changes through a
 * LayoutChangeListener of kind 2. The picture-in-picture builder stays null until a caller sets
 * it.
 */
package videoplayer

import android.app.PictureInPictureParams
import android.content.Context
import android.widget.FrameLayout

import app.ui.LayoutChangeListener

class VideoPlayerView(val themedContext: Context) : FrameLayout(themedContext) {
    var pipParamsBuilder: PictureInPictureParams.Builder? = null
    val playerLayout = PlayerLayout(themedContext)

    init {
        addView(playerLayout)
        addOnLayoutChangeListener(LayoutChangeListener(2, this))
    }
}
