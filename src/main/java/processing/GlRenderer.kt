// A plain stand-in for the OpenGL renderer: it draws nothing, keeps the output surfaces and counts
// the frames rendered to each.
package processing

import android.view.Surface

import recorder.SurfaceSink

import java.util.concurrent.atomic.AtomicBoolean

/**
 * init must run before inputs are served: it records the calling thread as the GL thread and sets
 * initialized, the two values GlChecks compares.
 */
class GlRenderer {
    val initialized = AtomicBoolean()
    var glThread: Thread? = null
    val textureName = 1
    val primaryTextureName = 2
    val secondaryTextureName = 3
    /**
     * outputSink is typed Any, so callers cast it to SurfaceSink to read the surface.
     */
    val outputSink: Any = SurfaceSink()
    val renderCounts = HashMap<Surface, Int>()

    fun init() {
        glThread = Thread.currentThread()
        initialized.set(true)
    }

    fun registerOutputSurface(surface: Surface) {
        renderCounts[surface] = 0
    }

    fun unregisterOutputSurface(surface: Surface) {
        renderCounts.remove(surface)
    }

    fun render(surface: Surface) {
        // getValue throws NoSuchElementException for a surface that is not registered, so a render
        // after unregister fails instead of restarting the count at 1.
        renderCounts[surface] = renderCounts.getValue(surface) + 1
    }
}
