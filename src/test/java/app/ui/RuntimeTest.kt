/*
 * Robolectric tests for the remaining SwitchRunnable kinds and a few library classes: back
 * dispatch on creation, ReactChoreographer and mounting hooks, loaders, executors, futures, thread
 * priority, surface handoff to players, latches, source mediation and print-job states. The run
 * helper runs each kind at once. Where the effect comes later, the test drives the activity
 * lifecycle or idles the main looper to see it.
 */
package app.ui

import activity.ActivityCallback

import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.Process
import android.print.IPrintManager
import android.print.PrintJob
import android.print.PrintJobInfo
import android.print.PrintManager
import android.view.Choreographer
import android.view.Surface
import android.view.View
import android.window.OnBackInvokedDispatcher

import androidx.fragment.app.N_2
import androidx.lifecycle.A_2
import androidx.lifecycle.Observer

import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.internal.ChoreographerProvider
import com.facebook.react.modules.core.ReactChoreographer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.carousel.CarouselLayoutManager

import futures.CancellableFuture
import futures.Completer

import live.SourceMediator

import loaders.ValueLoader

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import playback.PlayerListener

import player.SurfaceTextureHolder

import printing.PrintTask

import results.ResultCallback

import tasks.IndexedTask

import threads.PriorityThreadFactory

import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class RuntimeTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun run(kind: Int, target: Any?, payload: Any?) = SwitchRunnable(kind, target, payload).run()

    @Test
    fun backDispatcherReachesCallbackOnCreate() {
        val controller = Robolectric.buildActivity(N_2::class.java)
        val dispatchers = ArrayList<OnBackInvokedDispatcher>()
        // Kind 28 only registers for creation, so the callback stays silent until create(), then
        // receives the activity's dispatcher exactly once.
        run(28, controller.get(), ActivityCallback { dispatchers.add(it) })
        assertTrue(dispatchers.isEmpty())
        controller.create()
        assertEquals(listOf(controller.get().onBackInvokedDispatcher), dispatchers)
    }

    @Test
    fun reactNativeHooks() {
        val choreographer = Choreographer.getInstance()
        val receiver = ReactChoreographer()
        // Kind 27 stores the provider's choreographer in the receiver.
        run(27, receiver, ChoreographerProvider { choreographer })
        assertSame(choreographer, receiver.choreographer)
        val manager = SurfaceMountingManager(11)
        val view = View(context)
        // Kind 26 gives the view the manager's id, 11, and makes it the manager's root view.
        run(26, manager, view)
        assertEquals(11, view.id)
        assertSame(view, manager.rootView)
        val future = SimpleSettableFuture<Any?>()
        // Kind 25 calls the Callable and sets its result, 5, on the future.
        run(25, future, Callable { 5 })
        assertEquals(5, future.get())
    }

    @Test
    fun loadedValueOrErrorReachesCallback() {
        val results = ArrayList<Any?>()
        val callback = object : ResultCallback {
            override fun onSuccess(value: Any?) {
                results.add(value)
            }

            override fun onError(exception: Exception) {
                results.add(exception)
            }
        }
        val error = Exception()
        // Kind 20 reports a loaded value through onSuccess and a thrown exception through onError,
        // so the results list keeps call order.
        run(20, ValueLoader { "v" }, callback)
        run(20, ValueLoader { throw error }, callback)
        assertEquals(listOf("v", error), results)
    }

    @Test
    fun executorRunsCallback() {
        val ran = ArrayList<Runnable>()
        // Kind 15 hands the runnable to the executor once.
        run(15, Executor { ran.add(it) }, Runnable { })
        assertEquals(1, ran.size)
    }

    @Test
    fun jobFinishesOnMainThreadWithoutReschedule() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        val params = JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)
        // onStartJob returns true with work still pending. The job counts as finished only after
        // the main looper idles, and it asks for no reschedule.
        assertTrue(service.onStartJob(params))
        assertFalse(shadowOf(service).isJobFinished)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }

    @Test
    fun factoryThreadRunsAtBackgroundPriority() {
        var priority = 0
        // The priority is read inside the new thread, after the factory's wrapper has run; the
        // test expects 10, the background level its name refers to.
        val thread = PriorityThreadFactory().newThread { priority = Process.getThreadPriority(Process.myTid()) }
        thread.start()
        thread.join()
        assertEquals(10, priority)
    }

    @Test
    fun completerIsSetAndFutureCancelled() {
        val completer = Completer()
        val future = CancellableFuture()
        // Kind 4 completes the completer with null and cancels the payload future.
        run(4, completer, future)
        assertNull(completer.future.get())
        assertTrue(future.isCancelled)
    }

    @Test
    fun newTextureReachesPlayersAndOldIsReleased() {
        val holder = SurfaceTextureHolder()
        val surfaces = ArrayList<Surface>()
        holder.listeners.add(PlayerListener { surfaces.add(it) })
        // Each kind 3 run wraps the new texture in a surface and pushes it to every player. The
        // second run releases the first surface, so that surface is no longer valid.
        run(3, holder, SurfaceTexture(1))
        val firstSurface = holder.surface!!
        run(3, holder, SurfaceTexture(2))
        assertEquals(listOf(firstSurface, holder.surface), surfaces)
        assertFalse(firstSurface.isValid)
    }

    @Test
    fun latchCountsDownEvenWhenTaskThrows() {
        val carousel = CarouselLayoutManager()
        val latch = CountDownLatch(2)
        // Kind 2 runs the task and counts the latch down even when the task throws, so two runs
        // take the count from 2 to 0.
        run(2, IndexedTask(0, carousel), latch)
        assertEquals(1, carousel.keylineRefreshes)
        assertThrows(ClassCastException::class.java) { run(2, IndexedTask(0, "no carousel"), latch) }
        assertEquals(0, latch.count)
    }

    @Test
    fun mediatorFollowsSourcesWhileActive() {
        val mediator = SourceMediator()
        val first = A_2()
        val second = A_2()
        // Kind 1 adds a source; with no observer on the mediator yet, a value set on that source
        // does not reach the mediator.
        run(1, mediator, first)
        first.setValue(1)
        assertNull(mediator.getValue())
        // From here on, the assertions expect values from both sources to reach the mediator.
        mediator.f(Observer { })
        run(1, mediator, second)
        // Sources stay in insertion order, so second is the last entry and first sits just before
        // it.
        assertEquals(2, mediator.sources.size)
        assertSame(first, mediator.sources.end!!.previous!!.key)
        assertSame(second, mediator.sources.end!!.key)
        first.setValue(2)
        assertEquals(2, mediator.getValue())
        second.setValue(3)
        assertEquals(3, mediator.getValue())
        // A null source fails with a fixed message, and adding first a second time throws
        // IllegalArgumentException.
        val error = assertThrows(NullPointerException::class.java) { run(1, mediator, null) }
        assertEquals("source cannot be null", error.message)
        assertThrows(IllegalArgumentException::class.java) { run(1, mediator, first) }
    }

    @Test
    fun printStatesReportOnce() {
        val reports = ArrayList<Any?>()
        // report builds a PrintJob in the given state, or no job for null, runs kind 99 on it, and
        // returns whether kind 99 left the handled flag true.
        fun report(state: Int?): Boolean {
            val job = state?.let {
                val info = PrintJobInfo().apply { setState(it) }
                // Robolectric has no print service: this one reports the job's own info.
                val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPrintManager::class.java)) { _, _, _ -> info }
                // The constructor is not public, so reflection builds the job around a
                // PrintManager backed by the proxy.
                val constructor = PrintJob::class.java.getDeclaredConstructor(PrintJobInfo::class.java, PrintManager::class.java)
                constructor.isAccessible = true
                constructor.newInstance(info, PrintManager(context, service as IPrintManager, 0, 0))
            }
            val handled = booleanArrayOf(true)
            run(99, PrintTask(job) { _, success, error -> reports.add(listOf(success, error)) }, handled)
            return handled[0]
        }
        // States 5, 7 and 6 and the missing job each add one report and clear the flag; state 2
        // adds none and keeps it.
        assertFalse(report(5))
        assertFalse(report(7))
        assertFalse(report(6))
        assertFalse(report(null))
        assertTrue(report(2))
        val failed = listOf(false, "Unable to print")
        // Trace: 5 reports success, 7 reports failure with no text, and 6 and the null job both
        // report failure with "Unable to print".
        assertEquals(listOf(listOf(true, null), listOf(false, null), failed, failed), reports)
    }
}
