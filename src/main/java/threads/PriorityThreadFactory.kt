/*
 * Creates threads that run each task through a SwitchRunnable of kind 5; RuntimeTest expects
 * priority 10 inside them.
 */
package threads

import app.ui.SwitchRunnable

import java.util.concurrent.ThreadFactory

class PriorityThreadFactory : ThreadFactory {
    override fun newThread(task: Runnable) = Thread(SwitchRunnable(5, this, task))
}
