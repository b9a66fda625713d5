/*
 * Holds the latest surface it was given; reading it before any set returns null.
 */
package recorder

import android.view.Surface

class SurfaceSink {
    private var current: Surface? = null

    val surface: Surface?
        get() = current

    fun setSurface(surface: Surface) {
        current = surface
    }
}
