/*
 * Node of a doubly linked list holding one key and one value; the owning map sets the links.
 */
package observermap

class MapEntry(val key: Any?, val value: Any?) {
    var next: MapEntry? = null
    var previous: MapEntry? = null
}
