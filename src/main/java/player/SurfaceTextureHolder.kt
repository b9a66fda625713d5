/*
 * Holds the current SurfaceTexture and the Surface made from it. Player listeners sit in a
 * copy-on-write list, so iterating the list is not disturbed when listeners change.
 */
package player

import android.graphics.SurfaceTexture
import android.view.Surface

import playback.PlayerListener

import java.util.concurrent.CopyOnWriteArrayList

class SurfaceTextureHolder {
    var surfaceTexture: SurfaceTexture? = null
    var surface: Surface? = null
    val listeners = CopyOnWriteArrayList<PlayerListener>()
}
