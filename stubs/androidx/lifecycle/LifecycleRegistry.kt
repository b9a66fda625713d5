// Stand-in for androidx's lifecycle registry: a adds an observer, and each event reaches every one.
package androidx.lifecycle

class LifecycleRegistry {
    enum class Event { ON_CREATE }

    private val observers = ArrayList<LifecycleEventObserver>()

    /**
     * No catch-up events on adding, unlike androidx's registry.
     */
    fun a(observer: LifecycleEventObserver) {
        observers.add(observer)
    }

    fun handleLifecycleEvent(event: Event) {
        for (observer in observers) {
            observer.onStateChanged(event)
        }
    }
}
