/*
 * Single-method observer notified with a new state of any type.
 */
package recorder

fun interface StateObserver {
    fun onStateChanged(state: Any?)
}
