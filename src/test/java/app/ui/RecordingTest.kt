/*
 * Robolectric tests for the audio and recording kinds of SwitchRunnable. The recorder's executor
 * only appends tasks to a list, so work sent to it runs only when a test runs it by hand. This
 * lets the tests count the AudioRecord release and check it separately.
 */
package app.ui

import android.media.AudioFormat
import android.media.AudioRecord

import audio.AudioRecorder
import audio.AudioSourceAccessException
import audio.AudioSourceController

import consumers.IndexedConsumer

import core.CallbackOwner
import core.CallbackRegistryImpl
import core.SessionHandle

import futures.Completer

import media.AudioInput

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

import recorder.RecordEvent
import recorder.RecordingController
import recorder.RecordingListenerHolder
import recorder.RecordingState
import recorder.StateObserver

import shared.CallbackHolder

@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    private val tasks = ArrayList<Runnable>()
    private val record = AudioRecord(1, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 1024)
    private val controller = AudioSourceController(AudioRecorder({ tasks.add(it) }, record))

    private fun run(kind: Int, target: Any?, payload: Any?) = SwitchRunnable(kind, target, payload).run()

    @Test
    fun amplitudeReachesRecordingState() {
        val state = RecordingState()
        controller.amplitude = 0.5
        // Kind 24 copies the controller's amplitude, 0.5, into the RecordingState held in the
        // second slot.
        run(24, controller, CallbackHolder(null, state))
        assertEquals(0.5, state.audioAmplitude, 0.0)
    }

    @Test
    fun sourceIsSetUntilReleased() {
        val input = AudioInput()
        // Kind 22 sets the source; once the state is 3, the same kind fails an assertion with a
        // fixed message.
        run(22, controller, input)
        assertSame(input, controller.audioSource)
        controller.updateState(3)
        val error = assertThrows(AssertionError::class.java) { run(22, controller, AudioInput()) }
        assertEquals("AudioSource is released", error.message)
    }

    @Test
    fun releaseTearsDownOnceAndCompletes() {
        controller.setAudioSource(AudioInput())
        // State 2 starts the controller as recording; the release below ends it at state 3.
        controller.updateState(2)
        val completer = Completer()
        // Kind 23 completes with null, clears the source, closes the stream and sets state 3, but
        // only queues the AudioRecord release on the executor.
        run(23, controller, completer)
        assertNull(completer.future.get())
        assertNull(controller.audioSource)
        assertTrue(controller.audioStream.closed.get())
        assertEquals(3, controller.state)
        // Running the single queued task releases the record, which leaves it uninitialized.
        tasks.single().run()
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.state)
        val released = Completer()
        // A second release still completes with null.
        run(23, controller, released)
        assertNull(released.future.get())
        // Even after the state goes back to 1, another release queues no new task, so the list
        // still holds one.
        controller.updateState(1)
        run(23, controller, Completer())
        assertEquals(1, tasks.size)
        // When the executor itself throws, the completer fails instead of completing.
        val failing = AudioSourceController(AudioRecorder({ throw IllegalStateException() }, null))
        val failed = Completer()
        run(23, failing, failed)
        assertTrue(failed.future.isCompletedExceptionally)
    }

    @Test
    fun onlyAccessErrorsTurnAudioOff() {
        val state = RecordingState()
        val holder = CallbackHolder(IndexedConsumer(0, state, null), null)
        // Kind 21 logs both errors under the Recorder tag, but runs the first slot's consumer only
        // for AudioSourceAccessException.
        run(21, holder, IllegalStateException())
        assertTrue(state.audioEnabled)
        run(21, holder, AudioSourceAccessException("denied"))
        assertFalse(state.audioEnabled)
        assertEquals(2, ShadowLog.getLogsForTag("Recorder").size)
    }

    @Test
    fun observerLeavesOwnerAndRegistry() {
        val observer = StateObserver { }
        val owner = CallbackOwner()
        (owner.callbacks as ArrayList<Any?>).add(observer)
        val registry = CallbackRegistryImpl(owner)
        registry.observers.add(observer)
        // Kind 18 removes the observer from both the owner's callbacks and the registry's
        // observers.
        run(18, observer, registry)
        assertTrue(owner.callbacks.isEmpty() && registry.observers.isEmpty())
    }

    @Test
    fun onlyActiveSessionIsReset() {
        val recording = RecordingController()
        val session = SessionHandle()
        recording.activeSession = session
        // A different handle leaves the session as it was; only passing the same object clears it.
        run(17, recording, SessionHandle())
        assertSame(session, recording.activeSession)
        run(17, recording, session)
        assertNull(recording.activeSession)
    }

    @Test
    fun eventReachesListener() {
        val events = ArrayList<RecordEvent>()
        // Kind 16 delivers the event to the holder's listener once.
        run(16, RecordingListenerHolder { events.add(it) }, RecordEvent())
        assertEquals(1, events.size)
    }
}
