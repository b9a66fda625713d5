/*
 * Release callback that ignores the surface passed in. It releases the texture and surface it was
 * built with and lowers the processor's input count by one, so each served input raises and lowers
 * the count once.
 */
package processing

import android.graphics.SurfaceTexture
import android.view.Surface

import camera.OutputSurfaceRequest

import functions.ValueConsumer

open class SurfaceReleaseCallback(
    val processor: SurfaceProcessor,
    val request: OutputSurfaceRequest?,
    val texture: SurfaceTexture,
    val surface: Surface,
) : ValueConsumer<Surface> {
    override fun accept(value: Surface) {
        texture.release()
        surface.release()
        processor.inputSurfaceCount--
    }
}
