// Stand-in for androidx's live data: f observes forever, setValue hands the value on.
package androidx.lifecycle

open class A_2 {
    private val observers = ArrayList<Observer>()
    private var data: Any? = null

    val activeCount: Int
        get() = observers.size

    /**
     * Unlike LiveData, this does not deliver the current value.
     */
    fun f(observer: Observer) {
        observers.add(observer)
        if (observers.size == 1) {
            onActive()
        }
    }

    fun getValue(): Any? = data

    open fun onActive() {
    }

    fun setValue(value: Any?) {
        data = value
        for (observer in observers) {
            observer.onChanged(value)
        }
    }
}
