/*
 * SurfaceProcessor that keeps a primary and a secondary input texture. In ProcessingTest, only
 * frames from the secondary texture drive rendering to outputs.
 */
package dualprocessing

import android.graphics.SurfaceTexture
import android.os.Handler

import processing.GlRenderer
import processing.SurfaceProcessor

import java.util.concurrent.Executor

class DualSurfaceProcessor(renderer: GlRenderer, executor: Executor, handler: Handler) : SurfaceProcessor(renderer, executor, handler) {
    var primaryTexture: SurfaceTexture? = null
    var secondaryTexture: SurfaceTexture? = null
}
