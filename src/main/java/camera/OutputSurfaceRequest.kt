/*
 * Request for a surface of a given resolution, marked primary or not. A provider supplies the
 * surface together with an executor and a release callback. cancel first runs every cancellation
 * listener, each on its own executor, and then hands the surface back through the release
 * callback.
 */
package camera

import android.util.Size
import android.view.Surface

import functions.ValueConsumer

import java.util.concurrent.Executor

class OutputSurfaceRequest(val resolution: Size, val isPrimary: Boolean) {
    private val cancellationListeners = ArrayList<Runnable>()
    private var release: Runnable? = null
    var surface: Surface? = null
        private set

    fun provideSurface(surface: Surface, executor: Executor, releaseCallback: ValueConsumer<Surface>) {
        this.surface = surface
        release = Runnable { executor.execute { releaseCallback.accept(surface) } }
    }

    fun addCancellationListener(executor: Executor, listener: Runnable) {
        cancellationListeners.add(Runnable { executor.execute(listener) })
    }

    fun cancel() {
        for (listener in cancellationListeners) {
            listener.run()
        }
        // release stays null until provideSurface runs, so cancelling a request that was never
        // served only notifies the listeners.
        release?.run()
    }
}
