/*
 * Activity that owns a LifecycleRegistry and moves it to ON_CREATE only after the platform
 * onCreate has finished, so observers registered on it see creation at that point.
 */
package activity

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.LifecycleRegistry

open class BaseActivity : Activity() {
    private val registry = LifecycleRegistry()

    fun getLifecycle() = registry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(LifecycleRegistry.Event.ON_CREATE)
    }
}
