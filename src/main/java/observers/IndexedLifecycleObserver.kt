/*
 * Lifecycle observer that picks its work from kind. Kind 1 waits for ON_CREATE, then gives the
 * payload activity's back-invocation dispatcher to the target callback. Other events and other
 * kinds are ignored, so nothing is delivered before creation.
 */
package observers

import activity.ActivityCallback

import android.app.Activity

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleRegistry

class IndexedLifecycleObserver(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : LifecycleEventObserver {
    override fun onStateChanged(event: LifecycleRegistry.Event) {
        when (kind) {
            1 -> if (event == LifecycleRegistry.Event.ON_CREATE) {
                (target as ActivityCallback).onDispatcher((payload as Activity).onBackInvokedDispatcher)
            }
        }
    }
}
