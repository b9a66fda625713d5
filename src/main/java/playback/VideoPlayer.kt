/*
 * Single-method sink that receives the Surface a player should render video into.
 */
package playback

import android.view.Surface

fun interface VideoPlayer {
    fun setVideoSurface(surface: Surface)
}
