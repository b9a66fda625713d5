/*
 * Lifecycle Observer that picks its work from kind. Kind 1 passes each changed value to an
 * IndexedCallback; other kinds ignore changes.
 */
package core

import androidx.lifecycle.Observer

import callbacks.IndexedCallback

class IndexedObserver(
    val kind: Int,
    val target: Any?,
) : Observer {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> (target as IndexedCallback).accept(value)
        }
    }
}
