/*
 * Robolectric tests that drive layout passes and input through a shown search dialog, a video
 * player view and a layout-change listener, then check what follows: carousel keyline refreshes,
 * keyboard state, the picture-in-picture source hint, the media selection callback and
 * clear-button visibility. PipActivity hosts the views and keeps the last picture-in-picture
 * params it is given. JUnit builds a fresh test instance per test, so each test gets a new
 * activity and a newly shown dialog from the field initialisers. idle() drains the main looper so
 * that posted work runs before the assertions.
 */
package app.ui

import android.app.Activity
import android.app.PictureInPictureParams
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.giphy.sdk.core.models.Media
import com.google.android.material.carousel.CarouselLayoutManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import search.KeyboardState

import videoplayer.VideoPlayerView

@RunWith(RobolectricTestRunner::class)
class SearchUiTest {
    /**
     * Overrides setPictureInPictureParams without calling super and keeps the params, so a test
     * can read sourceRectHint back.
     */
    class PipActivity : Activity() {
        var params: PictureInPictureParams? = null

        override fun setPictureInPictureParams(params: PictureInPictureParams) {
            this.params = params
        }
    }

    private val activity = Robolectric.buildActivity(PipActivity::class.java).setup().get()
    private val dialog = SearchDialog(activity).apply { show() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun carouselRefreshesOnlyWhenBoundsChange() {
        val carousel = CarouselLayoutManager()
        val view = View(activity)
        activity.setContentView(view)
        val listener = LayoutChangeListener(1, carousel)
        // The bottom is 10 both before and after this call, so no keyline refresh is expected even
        // after idling.
        listener.onLayoutChange(view, 0, 0, 10, 10, 0, 0, 10, 10)
        idle()
        assertEquals(0, carousel.keylineRefreshes)
        // The bottom grows from 10 to 20, so exactly one refresh is expected; asserting only after
        // idle() also lets a posted refresh run.
        listener.onLayoutChange(view, 0, 0, 10, 20, 0, 0, 10, 10)
        idle()
        assertEquals(1, carousel.keylineRefreshes)
    }

    @Test
    fun keyboardStateFollowsContentBottom() {
        val content = dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val input = dialog.searchBar!!.searchInput!!
        val selector = dialog.mediaSelectorView!!
        idle()
        content.layout(0, 0, 100, 2000)
        // The content bottom shrinks from 2000 to 1200, which the dialog must read as the keyboard
        // opening.
        content.layout(0, 0, 100, 1200)
        assertEquals(KeyboardState.OPEN, dialog.pKeyboardState)
        assertTrue(selector.isActivated)
        assertTrue(dialog.window!!.decorView.isLayoutRequested)
        // With the selector switched off by hand, a further shrink to 1000 must not switch it back
        // on.
        selector.setActive(false)
        content.layout(0, 0, 100, 1000)
        assertFalse(selector.isActivated)
        selector.setActive(true)
        input.requestFocus()
        val focus = ArrayList<Boolean>()
        // The listener is added after requestFocus, so it records only the later focus change.
        input.setOnFocusChangeListener { _, hasFocus -> focus.add(hasFocus) }
        // The bottom grows back to 2000, so the keyboard counts as closed, the input must lose
        // focus and the selector must deactivate.
        content.layout(0, 0, 100, 2000)
        assertEquals(KeyboardState.CLOSED, dialog.pKeyboardState)
        assertTrue(false in focus)
        assertFalse(selector.isActivated)
    }

    @Test
    fun pictureInPictureHintFollowsSurfaceView() {
        val player = VideoPlayerView(activity)
        activity.setContentView(player)
        idle()
        // No params are sent before a builder is set.
        assertNull(activity.params)
        player.pipParamsBuilder = PictureInPictureParams.Builder()
        player.layout(0, 0, 100, 80)
        val visible = Rect()
        val surfaceView = player.playerLayout.surfaceView!!
        surfaceView.getGlobalVisibleRect(visible)
        // The expected hint is the surface's visible rect moved so that its top is the surface's
        // on-screen y.
        visible.offsetTo(visible.left, surfaceView.locationOnScreen[1])
        assertEquals(visible, activity.params!!.sourceRectHint)
    }

    @Test
    fun selectedMediaReachesListenerAndClosesDialog() {
        val selected = ArrayList<Any>()
        dialog.onMediaSelected = { media, msg -> selected.add(listOf(media, msg)) }
        // A null media must leave the dialog showing and must not call the listener.
        MediaSelectedHandler(dialog, 7).invoke(null)
        assertTrue(dialog.isShowing)
        val media = Media("m1")
        MediaSelectedHandler(dialog, 7).invoke(media)
        // The listener receives the media and the handler's number 7, exactly once.
        assertEquals(listOf(listOf(media, 7)), selected)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun clearButtonShowsOnlyWithText() {
        val bar = dialog.searchBar!!
        bar.searchInput!!.setText("cats")
        idle()
        assertEquals(View.VISIBLE, bar.clearButton.visibility)
        bar.searchInput.setText("")
        idle()
        assertEquals(View.GONE, bar.clearButton.visibility)
    }
}
