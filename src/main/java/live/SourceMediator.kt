/*
 * Keeps its sources in an ObserverMap. When it becomes active, it walks the map from start to end
 * and calls f on each source key with the value stored for it.
 */
package live

import androidx.lifecycle.A_2
import androidx.lifecycle.B_2

import observermap.ObserverMap

class SourceMediator : A_2() {
    val sources = ObserverMap()

    override fun onActive() {
        var entry = sources.start
        while (entry != null) {
            (entry.key as A_2).f(entry.value as B_2)
            entry = entry.next
        }
    }
}
