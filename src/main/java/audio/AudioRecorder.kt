/*
 * Pairs the executor for recorder work with an optional AudioRecord and an atomic released flag.
 */
package audio

import android.media.AudioRecord

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class AudioRecorder(val executor: Executor, val audioRecord: AudioRecord?) {
    val released = AtomicBoolean()
}
