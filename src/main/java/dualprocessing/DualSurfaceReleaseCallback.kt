/*
 * Release callback for the dual processor with no request attached; releasing frees the texture
 * and surface and lowers the processor's input count.
 */
package dualprocessing

import android.graphics.SurfaceTexture
import android.view.Surface

import processing.SurfaceReleaseCallback

class DualSurfaceReleaseCallback(processor: DualSurfaceProcessor, texture: SurfaceTexture, surface: Surface) :
    SurfaceReleaseCallback(processor, null, texture, surface)
