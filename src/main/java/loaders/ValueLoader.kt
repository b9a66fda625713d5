/*
 * Wraps a Callable; load returns its result and lets any exception propagate to the caller.
 */
package loaders

import java.util.concurrent.Callable

class ValueLoader(private val source: Callable<*>) {
    fun load(): Any? = source.call()
}
