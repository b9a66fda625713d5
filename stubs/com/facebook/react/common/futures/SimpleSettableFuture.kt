// Stand-in for React Native's SimpleSettableFuture, backed by a CompletableFuture.
package com.facebook.react.common.futures

import java.util.concurrent.CompletableFuture

class SimpleSettableFuture<T> {
    private val future = CompletableFuture<T>()

    fun set(result: T) {
        // A second set is ignored here, while React Native's throws.
        future.complete(result)
    }

    fun setException(exception: Exception) {
        future.completeExceptionally(exception)
    }

    fun get(): T = future.get()
}
