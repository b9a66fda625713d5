/*
 * Value consumer that picks its work from kind. Kind 0 turns audio off in a RecordingState. Kinds
 * 1 and 2 close an output surface, then detach it from the processor and from the processor's
 * renderer.
 */
package consumers

import functions.ValueConsumer

import processing.OutputSurface
import processing.SurfaceProcessor

import recorder.RecordingState

class IndexedConsumer(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : ValueConsumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as RecordingState).audioEnabled = false
            1, 2 -> {
                val processor = target as SurfaceProcessor
                val output = payload as OutputSurface
                output.close()
                val surface = processor.outputSurfaces.remove(output)
                // remove returns null for an output that was never added or is already gone, so
                // closing it twice leaves the renderer untouched.
                if (surface != null) {
                    processor.renderer.unregisterOutputSurface(surface)
                }
            }
        }
    }
}
