/*
 * The two states of the on-screen keyboard used by the search UI.
 */
package search

enum class KeyboardState { OPEN, CLOSED }
