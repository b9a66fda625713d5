/*
 * Robolectric tests for the surface-processing kinds of SwitchRunnable; the run helper builds each
 * one and runs it at once. Most tests use a direct executor, so posted work finishes before the
 * next line, and a renderer initialized on the test thread, which passes the GL checks. Kinds 9
 * and 11 serve inputs and kinds 8 and 12 register outputs. Frames come either from a direct
 * onFrameAvailable call or from the frame helper, which goes through the texture's own callback
 * path.
 */
package app.ui

import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface

import camera.CaptureOwner
import camera.OutputSurfaceRequest

import dualprocessing.DualSurfaceProcessor

import futures.Completer

import options.OptionSet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import processing.GlRenderer
import processing.OutputSurface
import processing.PendingRequest
import processing.SurfaceProcessor

import recorder.SurfaceSink

import util.ImageReleaseListener

import java.lang.ref.WeakReference
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class ProcessingTest {
    /**
     * Runs each task inline on the caller, so release and cancellation work happens synchronously
     * inside cancel and requestClose.
     */
    private val direct = Executor { it.run() }
    private val handler = Handler(Looper.getMainLooper())
    private val renderer = GlRenderer().apply { init() }
    private val processor = SurfaceProcessor(renderer, direct, handler)

    private fun run(kind: Int, target: Any?, payload: Any?) = SwitchRunnable(kind, target, payload).run()

    /**
     * A new surface over a new texture on every call, so tests never share a surface.
     */
    private fun surface() = Surface(SurfaceTexture(9))

    /** Delivers a frame as the texture's native side does. */
    private fun frame(texture: SurfaceTexture) {
        // Reflection reaches the private static method that receives native frame events; invoking
        // it posts the frame to the texture's handler.
        val post = SurfaceTexture::class.java.getDeclaredMethod("postEventFromNative", WeakReference::class.java)
        post.isAccessible = true
        post.invoke(null, WeakReference(texture))
        // Idling the main looper delivers the posted frame before the helper returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sinkTakesSurface() {
        val surface = surface()
        // Kind 19 stores the given surface in the renderer's output sink.
        run(19, renderer, surface)
        assertSame(surface, (renderer.outputSink as SurfaceSink).surface)
    }

    @Test
    fun captureListenerReceivesOptionsOnce() {
        val received = ArrayList<Set<Any?>>()
        val owner = CaptureOwner { received.add(it) }
        // The duplicate "a" collapses, giving a set of two; a null OptionSet yields an empty set,
        // and each run notifies the listener once.
        run(13, OptionSet(listOf("a", "a", "b")), owner)
        run(13, null, owner)
        assertEquals(listOf(setOf("a", "b"), emptySet<Any?>()), received)
    }

    @Test
    fun inputSurfaceIsServedAndGivenBackOnCancel() {
        val request = OutputSurfaceRequest(Size(1920, 1080), true)
        val pending = PendingRequest(request, Completer())
        processor.pendingTasks.add(pending)
        // Kind 9 serves the request an input surface, which raises the input count from 0 to 1.
        run(9, processor, request)
        assertEquals(1, processor.inputSurfaceCount)
        // Cancelling fails the matching pending task and drops it, then hands the surface back
        // through the direct executor, which releases it and lowers the count to 0.
        request.cancel()
        assertTrue(pending.completer.future.isCompletedExceptionally)
        assertTrue(processor.pendingTasks.isEmpty())
        assertFalse(request.surface!!.isValid)
        assertEquals(0, processor.inputSurfaceCount)
    }

    @Test
    fun outputRendersUntilClosedAndPendingWaitsForFrame() {
        val output = OutputSurface(surface())
        // Kind 8 registers the output with both the processor and its renderer.
        run(8, processor, output)
        val surface = processor.outputSurfaces.getValue(output)
        val pending = PendingRequest(OutputSurfaceRequest(Size(1, 1), true), Completer())
        // Kind 7 queues the pending request, and only a frame completes it.
        run(7, processor, pending)
        assertFalse(pending.completer.future.isDone)
        // One frame renders once to each output, taking the count from 0 to 1, and completes
        // pending work with null.
        processor.onFrameAvailable(SurfaceTexture(1))
        assertEquals(1, renderer.renderCounts[surface])
        assertNull(pending.completer.future.get())
        // With the direct executor, closing marks the output closed and unregisters its surface
        // before requestClose returns.
        output.requestClose()
        assertTrue(output.closed)
        assertFalse(surface in renderer.renderCounts)
    }

    @Test
    fun dualProcessorHearsOnlySecondaryFrames() {
        val dual = DualSurfaceProcessor(renderer, direct, handler)
        val primary = OutputSurfaceRequest(Size(640, 480), true)
        val secondary = OutputSurfaceRequest(Size(640, 480), false)
        // Each request through kind 11 adds one input, so two requests give 2.
        run(11, dual, primary)
        run(11, dual, secondary)
        assertEquals(2, dual.inputSurfaceCount)
        val output = OutputSurface(surface())
        run(12, dual, output)
        val surface = dual.outputSurfaces.getValue(output)
        // A frame from the primary texture leaves the count at 0; the secondary frame below raises
        // it to 1.
        frame(dual.primaryTexture!!)
        assertEquals(0, renderer.renderCounts[surface])
        frame(dual.secondaryTexture!!)
        assertEquals(1, renderer.renderCounts[surface])
        output.requestClose()
        assertTrue(output.closed)
        assertFalse(surface in renderer.renderCounts)
        // Cancelling only the primary request releases one input, leaving 1.
        primary.cancel()
        assertEquals(1, dual.inputSurfaceCount)
    }

    @Test
    fun inputNeedsInitializedRendererOnItsThread() {
        val idle = SurfaceProcessor(GlRenderer(), direct, handler)
        // The uninitialized renderer makes kind 9 throw, and the count still reads 1 afterwards,
        // so the count is raised before the check runs.
        assertThrows(IllegalStateException::class.java) { run(9, idle, OutputSurfaceRequest(Size(1, 1), true)) }
        assertEquals(1, idle.inputSurfaceCount)
        val elsewhere = GlRenderer()
        // join makes sure init has finished on the other thread, so the GL-thread check then fails
        // on the test thread.
        Thread { elsewhere.init() }.apply { start() }.join()
        val dual = DualSurfaceProcessor(elsewhere, direct, handler)
        assertThrows(IllegalStateException::class.java) { run(11, dual, OutputSurfaceRequest(Size(1, 1), false)) }
    }

    @Test
    fun imageReleaseReachesListener() {
        val writer = ImageWriter.newInstance(surface(), 1)
        val released = ArrayList<ImageWriter>()
        // Kind 6 passes the writer to the listener exactly once.
        run(6, ImageReleaseListener { released.add(it) }, writer)
        assertEquals(listOf(writer), released)
    }
}
