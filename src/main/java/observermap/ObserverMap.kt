/*
 * Doubly linked key-value list with first and last entries and a size. getEntry scans from start,
 * matches keys by identity and returns null when the key is absent.
 */
package observermap

class ObserverMap {
    var start: MapEntry? = null
    var end: MapEntry? = null
    var size = 0

    fun getEntry(key: Any?): MapEntry? {
        var entry = start
        while (entry != null && entry.key !== key) {
            entry = entry.next
        }
        return entry
    }
}
