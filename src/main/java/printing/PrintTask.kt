/*
 * Pairs an optional platform print job with the callbacks that receive its outcome.
 */
package printing

import android.print.PrintJob

class PrintTask(val printJob: PrintJob?, val callbacks: PrintCallbacks)
