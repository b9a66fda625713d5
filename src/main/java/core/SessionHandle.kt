/*
 * Marker with no state; with default equality, two handles match only when they are the same
 * object.
 */
package core

class SessionHandle
