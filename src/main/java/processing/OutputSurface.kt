/*
 * Output that wraps a Surface. getSurface records the executor and listener before returning the
 * surface. requestClose later posts a SwitchRunnable of kind 10, carrying the listener, to that
 * executor. Before any getSurface call there is no executor, so requestClose does nothing.
 */
package processing

import android.view.Surface

import app.ui.SwitchRunnable

import camera.SurfaceEvent

import functions.ValueConsumer

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class OutputSurface(private val surface: Surface) {
    private val listener = AtomicReference<ValueConsumer<SurfaceEvent>>()
    private var executor: Executor? = null
    var closed = false
        private set

    fun getSurface(executor: Executor, listener: ValueConsumer<SurfaceEvent>): Surface {
        this.executor = executor
        this.listener.set(listener)
        return surface
    }

    fun requestClose() {
        executor?.execute(SwitchRunnable(10, this, listener))
    }

    fun close() {
        closed = true
    }
}
