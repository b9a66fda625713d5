/*
 * Subtracting one maps state 1 to 0 and state 3 to 2; a state of 0 gives -1.
 */
package util

/** Audio states hold the enum's ordinal plus one; this gives the ordinal back. */
object Ordinals {
    fun of(state: Int) = state - 1
}
