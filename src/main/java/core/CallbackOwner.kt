/*
 * Owner of a callbacks list typed as read-only but backed by an ArrayList; RecordingTest casts it
 * to add entries.
 */
package core

class CallbackOwner {
    val callbacks: List<Any?> = ArrayList()
}
