/*
 * Single-method callback that receives a set of capture options.
 */
package camera

fun interface CaptureListener {
    fun onOptions(options: Set<Any?>)
}
