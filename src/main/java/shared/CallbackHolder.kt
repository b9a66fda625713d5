/*
 * Untyped pair of values; each receiver decides what the two slots hold.
 */
package shared

class CallbackHolder(val first: Any?, val second: Any?)
