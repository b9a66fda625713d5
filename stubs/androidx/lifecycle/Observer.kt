// Stand-in for androidx's live data observer.
package androidx.lifecycle

fun interface Observer {
    fun onChanged(value: Any?)
}
