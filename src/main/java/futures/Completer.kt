/*
 * Owns one future and completes it normally or exceptionally; CompletableFuture keeps only the
 * first completion.
 */
package futures

class Completer {
    val future = CancellableFuture()

    fun set(value: Any?) {
        future.complete(value)
    }

    fun setException(throwable: Throwable) {
        future.completeExceptionally(throwable)
    }
}
