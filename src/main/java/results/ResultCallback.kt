/*
 * Two-path callback that receives either a loaded value or the exception that stopped the load.
 */
package results

interface ResultCallback {
    fun onSuccess(value: Any?)

    fun onError(exception: Exception)
}
