/*
 * Packs many small deferred actions into one Runnable whose kind chooses the branch, so one class
 * can be posted to executors, handlers or views for unrelated work. Each branch casts target and
 * payload to the types it needs, then acts on them: audio source teardown and swapping, camera
 * surface setup on a GL renderer, recording events, job and print completion, observer
 * bookkeeping, and search dialog UI. The runnable keeps no state of its own. Every effect lands on
 * the target or payload objects, so the caller must pair each kind with objects of matching types.
 */
package app.ui

import actions.IndexedAction

import activity.ActivityCallback
import activity.BaseActivity

import audio.AudioSourceAccessException
import audio.AudioSourceController
import audio.IndexedAudioTask

import callbacks.IndexedCallback

import camera.CaptureOwner
import camera.OutputSurfaceRequest
import camera.SurfaceEvent

import consumers.IndexedConsumer

import core.CallbackRegistry
import core.CallbackRegistryImpl
import core.IndexedObserver
import core.SessionHandle

import dualprocessing.DualSurfaceReleaseCallback

import functions.ValueConsumer

import futures.CancellableFuture
import futures.Completer

import gl.GlChecks

import live.SourceMediator

import loaders.ValueLoader

import media.AudioInput

import observermap.MapEntry

import observers.IndexedLifecycleObserver

import options.OptionSet

import player.SurfaceTextureHolder

import printing.PrintTask

import processing.GlRenderer
import processing.OutputSurface
import processing.PendingRequest
import processing.SurfaceProcessor
import processing.SurfaceReleaseCallback

import recorder.RecordEvent
import recorder.RecordingController
import recorder.RecordingListenerHolder
import recorder.RecordingState
import recorder.StateObserver
import recorder.SurfaceSink

import results.ResultCallback

import shared.CallbackHolder

import tasks.IndexedTask

import threads.PriorityThreadFactory

import util.ImageReleaseListener
import util.Ordinals

import android.app.job.JobParameters
import android.app.job.JobService
import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.os.Process
import android.print.PrintJobInfo
import android.text.Editable
import android.view.Surface
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.fragment.app.N_2
import androidx.lifecycle.A_2
import androidx.lifecycle.B_2

import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.internal.ChoreographerProvider
import com.facebook.react.modules.core.ReactChoreographer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * The casts happen only inside run, so a wrong target or payload surfaces as ClassCastException
 * when the task executes, not when it is built.
 */
class SwitchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            28 -> {
                val lifecycleOwner: BaseActivity = target as N_2
                val callback = payload as ActivityCallback
                // The observer is built from both the callback and the owner, so it can reach the
                // activity as well as the callback.
                lifecycleOwner.getLifecycle().a(IndexedLifecycleObserver(1, callback, lifecycleOwner))
                return
            }
            27 -> {
                val receiver = target as ReactChoreographer
                val provider = payload as ChoreographerProvider
                ReactChoreographer.c(receiver, provider)
                return
            }
            26 -> {
                val thiz = target as SurfaceMountingManager
                val view = payload as View
                SurfaceMountingManager.b(thiz, view)
                return
            }
            25 -> {
                val result = target as SimpleSettableFuture<Any?>
                val callable = payload as Callable<Any?>
                MessageQueueThreadImpl.c(result, callable)
                return
            }
            24 -> {
                val thiz = target as AudioSourceController
                val holder = payload as CallbackHolder
                // The amplitude is read at run time and stored into the RecordingState held in
                // holder.second. The cast fails if second holds anything else.
                val amplitude = thiz.amplitude
                val recordingState = holder.second as RecordingState
                recordingState.audioAmplitude = amplitude
                return
            }
            23 -> {
                val thiz = target as AudioSourceController
                val result = payload as Completer
                try {
                    val currentState = Ordinals.of(thiz.state)
                    // Teardown happens only for state ordinals 0 and 1. Any other ordinal, such as
                    // 2, skips straight to completing the completer with null.
                    if (currentState == 0 || currentState == 1) {
                        thiz.setAudioSource(null)
                        thiz.audioStream.closed.getAndSet(true)
                        val recorder = thiz.recorder
                        // getAndSet makes the release task queue at most once, even if this branch
                        // runs again on the same recorder.
                        if (!recorder.released.getAndSet(true)) {
                            recorder.executor.execute(IndexedAudioTask(recorder, 3))
                        }
                        thiz.stopRecording()
                        thiz.updateState(3)
                    }
                    // The completer is always settled: null when the steps finish or are skipped,
                    // or the thrown Throwable if any step fails.
                    result.set(null)
                } catch (exception: Throwable) {
                    result.setException(exception)
                }
                return
            }
            22 -> {
                val thiz = target as AudioSourceController
                val audioSource = payload as AudioInput
                val sourceState = Ordinals.of(thiz.state)
                if (sourceState == 0 || sourceState == 1) {
                    // The comparison is by identity, so passing the source already in place does
                    // nothing. Ordinal 2 raises AssertionError, and any other ordinal, such as 3,
                    // is ignored.
                    if (thiz.audioSource !== audioSource) {
                        thiz.setAudioSource(audioSource)
                    }
                } else {
                    if (sourceState == 2) {
                        throw AssertionError("AudioSource is released")
                    }
                }
                return
            }
            21 -> {
                val thiz = target as CallbackHolder
                val throwable = payload as Throwable
                CameraLog.error("Recorder", "Error occurred after audio source started.", throwable)
                // Every error is logged, but only AudioSourceAccessException reaches the consumer
                // held in holder.first.
                if (throwable is AudioSourceAccessException) {
                    (thiz.first as IndexedConsumer).accept(throwable)
                }
                return
            }
            20 -> {
                val loader = target as ValueLoader
                val completer = payload as ResultCallback
                try {
                    // Only Exception subclasses are caught, so an Error from load propagates. An
                    // Exception thrown by onSuccess itself also lands in onError.
                    completer.onSuccess(loader.load())
                } catch (exception: Exception) {
                    completer.onError(exception)
                }
                return
            }
            19 -> {
                val thiz = target as GlRenderer
                val surface = payload as Surface
                (thiz.outputSink as SurfaceSink).setSurface(surface)
                return
            }
            18 -> {
                val callback = target as StateObserver
                val provider: CallbackRegistry = payload as CallbackRegistryImpl
                // The callback is dropped from both the owner's callback list and the registry's
                // observers. ArrayList.remove of an absent item just returns false.
                val component = provider.owner
                (component.callbacks as ArrayList<Any?>).remove(callback)
                provider.observers.remove(callback)
                return
            }
            17 -> {
                val thiz = target as RecordingController
                val sImpl = payload as SessionHandle
                // The comparison is by identity, so a handle for an older session leaves the
                // current one untouched.
                if (sImpl === thiz.activeSession) {
                    thiz.resetSession()
                }
                return
            }
            16 -> {
                val thiz = target as RecordingListenerHolder
                val value = payload as RecordEvent
                thiz.eventListener.accept(value)
                return
            }
            15 -> {
                val executor = target as Executor
                val callback = payload as Runnable
                executor.execute(callback)
                return
            }
            14 -> {
                val service: JobService = target as JobInfoSchedulerService
                val params = payload as JobParameters
                // Passing false to JobService.jobFinished tells the scheduler the job needs no
                // reschedule.
                service.jobFinished(params, false)
                return
            }
            13 -> {
                val thiz = target as OptionSet?
                val owner = payload as CaptureOwner
                // The items are copied into a fresh HashSet, so duplicates collapse and a null
                // option set gives the listener an empty set rather than null.
                val result = HashSet<Any?>()
                if (thiz != null) {
                    result.addAll(thiz.items)
                }
                owner.listener.onOptions(result)
                return
            }
            12 -> {
                val thiz = target as dualprocessing.DualSurfaceProcessor
                val output = payload as OutputSurface
                // The consumer carries both processor and output so it can find this pairing
                // later. The surface is mapped by its output in outputSurfaces once the renderer
                // has it.
                val surface = output.getSurface(thiz.executor, IndexedConsumer(2, thiz, output))
                thiz.renderer.registerOutputSurface(surface)
                thiz.outputSurfaces.put(output, surface)
                return
            }
            11 -> {
                val thiz = target as dualprocessing.DualSurfaceProcessor
                val outputSettings = payload as OutputSurfaceRequest
                // The counter is bumped before the GL checks, so it rises even if a check then
                // throws.
                thiz.inputSurfaceCount++
                val receiver = thiz.renderer
                val isPrimary = outputSettings.isPrimary
                val outputSize = outputSettings.resolution
                // The renderer must be initialized and this must run on its GL thread before a
                // SurfaceTexture is created from one of its texture names.
                GlChecks.checkInitialized(receiver.initialized, true)
                GlChecks.checkGlThread(receiver.glThread as Thread)
                // isPrimary decides which of the renderer's two texture names backs the new
                // SurfaceTexture and which field of the processor keeps it.
                val textureName = if (isPrimary) receiver.primaryTextureName else receiver.secondaryTextureName
                val internalState = SurfaceTexture(textureName)
                // The buffer matches the requested resolution, for example 1920 by 1080 gives
                // setDefaultBufferSize(1920, 1080).
                internalState.setDefaultBufferSize(outputSize.width, outputSize.height)
                val surface = Surface(internalState)
                outputSettings.provideSurface(surface, thiz.executor, DualSurfaceReleaseCallback(thiz, internalState, surface))
                // Only the secondary texture gets a frame listener. A primary texture is stored
                // and left without one.
                if (isPrimary) {
                    thiz.primaryTexture = internalState
                    return
                }
                thiz.secondaryTexture = internalState
                internalState.setOnFrameAvailableListener(thiz, thiz.handler)
                return
            }
            10 -> {
                val surfaceOutput = target as OutputSurface
                val result = payload as AtomicReference<*>
                (result.get() as ValueConsumer<SurfaceEvent>).accept(SurfaceEvent(surfaceOutput))
                return
            }
            9 -> {
                val thiz = target as SurfaceProcessor
                val outputSettings = payload as OutputSurfaceRequest
                thiz.inputSurfaceCount++
                val receiver = thiz.renderer
                GlChecks.checkInitialized(receiver.initialized, true)
                GlChecks.checkGlThread(receiver.glThread as Thread)
                // Single-texture form of the dual setup: same counter, checks and sizing, but with
                // one texture name and a frame listener always set.
                val internalState = SurfaceTexture(receiver.textureName)
                val outputSize = outputSettings.resolution
                internalState.setDefaultBufferSize(outputSize.width, outputSize.height)
                val surface = Surface(internalState)
                val executor = thiz.executor
                // The cancellation listener is attached before the surface is handed over, so a
                // cancelled request still reaches IndexedAction 8 on the processor's executor.
                outputSettings.addCancellationListener(executor, IndexedAction(8, thiz, outputSettings))
                outputSettings.provideSurface(surface, executor, SurfaceReleaseCallback(thiz, outputSettings, internalState, surface))
                internalState.setOnFrameAvailableListener(thiz, thiz.handler)
                return
            }
            8 -> {
                val thiz = target as SurfaceProcessor
                val output = payload as OutputSurface
                // Same as kind 12 except for IndexedConsumer index 1 and the single-texture
                // processor type.
                val surface = output.getSurface(thiz.executor, IndexedConsumer(1, thiz, output))
                thiz.renderer.registerOutputSurface(surface)
                thiz.outputSurfaces.put(output, surface)
                return
            }
            7 -> {
                (target as SurfaceProcessor).pendingTasks.add(payload as PendingRequest)
                return
            }
            6 -> {
                val thiz = target as ImageReleaseListener
                val imageWriter = payload as ImageWriter
                thiz.onImageReleased(imageWriter)
                return
            }
            5 -> {
                val thiz = target as PriorityThreadFactory
                val task = payload as Runnable
                // Runs the task at background priority; failures to change it are ignored
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                } catch (ignored: Throwable) {
                }
                task.run()
                return
            }
            4 -> {
                val completer = target as Completer
                val result = payload as CancellableFuture
                // The completer is set to null before the future is cancelled with interruption
                // allowed.
                completer.set(null)
                result.cancel(true)
                return
            }
            3 -> {
                val thiz = target as SurfaceTextureHolder
                val internalState = payload as SurfaceTexture
                val internalState2 = thiz.surfaceTexture
                val surface = thiz.surface
                // A new Surface wraps the incoming texture and is published to the holder before
                // the players switch to it.
                val surface2 = Surface(internalState)
                thiz.surfaceTexture = internalState
                thiz.surface = surface2
                // Every registered player is moved to the new surface first. Only afterwards are
                // the previous texture and surface released, so no player keeps drawing into a
                // released one.
                for (player in thiz.listeners) {
                    player.player.setVideoSurface(surface2)
                }
                // On the first swap both previous values are null and nothing is released.
                if (internalState2 != null) {
                    internalState2.release()
                }
                if (surface != null) {
                    surface.release()
                }
                return
            }
            2 -> {
                val thiz = target as IndexedTask
                val block = payload as CountDownLatch
                try {
                    thiz.run()
                    return
                } finally {
                    // countDown sits in finally, so a thread waiting on the latch wakes even if
                    // the task throws.
                    block.countDown()
                }
            }
            1 -> {
                val owner = target as SourceMediator
                val observer = payload as A_2?
                val wrapper = IndexedCallback(1, owner)
                // The wrapper and handler are new on every run and sit alongside the source in a
                // new B_2.
                val handler = IndexedObserver(1, wrapper)
                if (observer == null) {
                    throw NullPointerException("source cannot be null")
                }
                val wrapped = B_2(observer, handler)
                val mObservers = owner.sources
                // sources is a linked map. When the source is missing, a new entry holding the
                // wrapper goes at the tail: it becomes both start and end when the map is empty,
                // otherwise it links after the old end. size grows by one either way.
                val entry = mObservers.getEntry(observer)
                val current = (if (entry != null) entry.value else {
                    val newEntry = MapEntry(observer, wrapped)
                    mObservers.size++
                    val last = mObservers.end
                    if (last == null) {
                        mObservers.start = newEntry
                        mObservers.end = newEntry
                    } else {
                        last.next = newEntry
                        newEntry.previous = last
                        mObservers.end = newEntry
                    }
                    // A fresh insert yields null, so current is non-null only when the source was
                    // already present.
                    null
                }) as B_2?
                if (current != null && current.b !== handler) {
                    throw IllegalArgumentException("This source was already added with the different observer")
                } else if (current != null || owner.activeCount <= 0) {
                    return
                } else {
                    observer.f(wrapped)
                }
                return
            }
            0 -> {
                val thiz = target as ImageView
                val dialog = payload as SearchDialog
                val searchBar = dialog.searchBar
                val searchInput: EditText? = searchBar?.searchInput
                val editable: Editable? = searchInput?.text
                // Shown only while the search input holds text
                val visibility = if (editable != null && editable.length != 0) View.VISIBLE else View.GONE
                thiz.setVisibility(visibility)
                return
            }
            else -> {
                val job = target as PrintTask
                val handled = payload as BooleanArray
                val callbacks = job.callbacks
                val printJob = job.printJob
                // A missing print job is treated as failed.
                val state = if (printJob == null) PrintJobInfo.STATE_FAILED else printJob.info.state
                // Each terminal state reports once to callbacks and clears handled[0]. Completed
                // reports success, cancelled reports failure without a message, and failed reports
                // "Unable to print".
                if (state == PrintJobInfo.STATE_COMPLETED) {
                    callbacks.onJobFinished(job, true, null)
                    handled[0] = false
                    return
                }
                if (state == PrintJobInfo.STATE_CANCELED) {
                    callbacks.onJobFinished(job, false, null)
                    handled[0] = false
                    return
                }
                if (state == PrintJobInfo.STATE_FAILED) {
                    callbacks.onJobFinished(job, false, "Unable to print")
                    handled[0] = false
                    return
                }
                // Any other state, such as queued or started, reports nothing and leaves
                // handled[0] as it was.
                return
            }
        }
    }
}
