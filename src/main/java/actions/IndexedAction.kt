/*
 * Runnable that picks its work from kind. Kind 8 fails every pending task of a SurfaceProcessor
 * whose request is the payload object itself, then removes those tasks; any other kind does
 * nothing.
 */
package actions

import camera.OutputSurfaceRequest

import processing.SurfaceProcessor

class IndexedAction(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val processor = target as SurfaceProcessor
                val request = payload as OutputSurfaceRequest
                // filter copies the matches first, so removing from pendingTasks inside the loop
                // does not disturb the iteration.
                for (task in processor.pendingTasks.filter { it.request === request }) {
                    task.completer.setException(IllegalStateException("Surface request cancelled"))
                    processor.pendingTasks.remove(task)
                }
            }
        }
    }
}
