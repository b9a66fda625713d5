// Stand-in for React Native's MessageQueueThreadImpl: c completes the future with the callable.
package com.facebook.react.bridge.queue

import com.facebook.react.common.futures.SimpleSettableFuture

import java.util.concurrent.Callable

class MessageQueueThreadImpl {
    companion object {
        @JvmStatic
        fun <T> c(future: SimpleSettableFuture<T>, callable: Callable<T>) {
            try {
                future.set(callable.call())
            } catch (exception: Exception) {
                future.setException(exception)
            }
        }
    }
}
