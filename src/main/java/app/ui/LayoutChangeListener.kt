/*
 * Responds to a view's layout changes in one of three ways chosen by kind, casting target to the
 * type that branch needs. Kind 1 posts an IndexedTask for a carousel layout manager when the
 * view's bounds change. Kind 0 reads a change in the view's bottom edge as the soft keyboard
 * opening or closing and updates the search dialog to match. Any other kind recomputes the
 * picture-in-picture source rectangle for a video player.
 */
package app.ui

import android.graphics.Rect
import android.view.View

import com.google.android.material.carousel.CarouselLayoutManager

import logging.Logger

import search.KeyboardState

import tasks.IndexedTask

import videoplayer.VideoPlayerView

/**
 * kind picks the branch and target must have that branch's type; a mismatched pair fails with
 * ClassCastException on the first layout pass.
 */
class LayoutChangeListener(
    val kind: Int,
    val target: Any?,
) : android.view.View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            1 -> {
                val layoutManager = target as CarouselLayoutManager
                // A pass that leaves all four edges unchanged posts nothing, so repeated identical
                // layouts do not queue repeated tasks.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(IndexedTask(0, layoutManager))
                    return
                }
                return
            }
            0 -> {
                val view = target as SearchDialog
                if (oldBottom != bottom) {
                    // A shrinking bottom edge means the keyboard is taking space: oldBottom 2000
                    // and bottom 1200 give OPEN, while 1200 back to 2000 gives CLOSED. A change in
                    // only the top edge is ignored.
                    val keyboardState = if (oldBottom > bottom) KeyboardState.OPEN else KeyboardState.CLOSED
                    // Only a real change of state is acted on, so repeated resizes while the
                    // keyboard stays open neither move focus again nor relayout the dialog again.
                    if (keyboardState != view.pKeyboardState) {
                        view.pKeyboardState = keyboardState
                        val searchBar = view.searchBar
                        if (searchBar != null) {
                            searchBar.setKeyboardState(keyboardState)
                        }
                        // The state is read back from the dialog after assignment, so it always
                        // equals keyboardState here.
                        if (view.pKeyboardState == KeyboardState.OPEN) {
                            KeyboardFocus.onKeyboardOpened(view)
                        } else {
                            Logger.instance.debug("releaseFocus")
                            val mediaSelectorView = view.mediaSelectorView
                            if (mediaSelectorView != null) {
                                mediaSelectorView.setActive(false)
                            }
                        }
                        UiHelpers.updateLayout(view)
                        return
                    }
                    return
                }
                return
            }
            else -> {
                val playerView = target as VideoPlayerView
                val pipParams = playerView.pipParamsBuilder
                if (pipParams != null) {
                    // With no surface view the rectangle stays all zeros and is still sent as the
                    // hint.
                    val sourceRectHint = Rect()
                    val surfaceView = playerView.playerLayout.surfaceView
                    surfaceView?.getGlobalVisibleRect(sourceRectHint)
                    val screenLoc = IntArray(2)
                    surfaceView?.getLocationOnScreen(screenLoc)
                    // Keeps the visible height but moves the hint to the view's on-screen top
                    val rectHeight = sourceRectHint.bottom - sourceRectHint.top
                    // For example, a visible rect with top 100 and bottom 700 (height 600) and an
                    // on-screen y of 40 ends up with top 40 and bottom 640, while left and right
                    // stay as the visible rect gave them.
                    sourceRectHint.top = screenLoc[1]
                    sourceRectHint.bottom = sourceRectHint.top + rectHeight
                    pipParams.setSourceRectHint(sourceRectHint)
                    // The builder is built again on every layout pass, so the activity always
                    // receives the latest hint.
                    UiHelpers.setPictureInPictureParams(playerView.themedContext, pipParams.build())
                    return
                }
                return
            }
        }
    }
}
