/*
 * Precondition checks that throw IllegalStateException: one requires the renderer's initialized
 * flag to equal the expected value, the other requires the caller to be on the recorded GL thread.
 */
package gl

import java.util.concurrent.atomic.AtomicBoolean

object GlChecks {
    fun checkInitialized(flag: AtomicBoolean, expected: Boolean) {
        check(flag.get() == expected) { if (expected) "Renderer is not initialized" else "Renderer is already initialized" }
    }

    fun checkGlThread(thread: Thread) {
        check(Thread.currentThread() === thread) { "Not on the GL thread" }
    }
}
