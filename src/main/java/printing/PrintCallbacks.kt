/*
 * Reports a finished print task with its success flag and optional error text.
 */
package printing

fun interface PrintCallbacks {
    fun onJobFinished(job: PrintTask, success: Boolean, error: String?)
}
