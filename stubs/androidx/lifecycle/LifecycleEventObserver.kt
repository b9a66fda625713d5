// Stand-in for androidx's lifecycle observer.
package androidx.lifecycle

fun interface LifecycleEventObserver {
    /**
     * Unlike androidx, no LifecycleOwner source is passed.
     */
    fun onStateChanged(event: LifecycleRegistry.Event)
}
