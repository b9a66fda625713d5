/*
 * Frame listener that renders each new frame to every output surface, in insertion order, and then
 * completes all pending tasks with null. inputSurfaceCount counts served inputs, and release
 * callbacks lower it.
 */
package processing

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface

import java.util.concurrent.Executor

open class SurfaceProcessor(
    val renderer: GlRenderer,
    val executor: Executor,
    val handler: Handler,
) : SurfaceTexture.OnFrameAvailableListener {
    var inputSurfaceCount = 0
    val outputSurfaces = LinkedHashMap<OutputSurface, Surface>()
    val pendingTasks = ArrayList<PendingRequest>()

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        for (surface in outputSurfaces.values) {
            renderer.render(surface)
        }
        for (task in pendingTasks) {
            task.completer.set(null)
        }
        // Clearing after the loop means only the first frame completes each task; tasks added
        // later wait for the next frame.
        pendingTasks.clear()
    }
}
