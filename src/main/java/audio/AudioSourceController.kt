/*
 * Holds an audio recorder's state code, amplitude, stream and current input. stopRecording moves
 * state 2 to 1 and leaves every other state alone. RecordingTest treats state 3 as released, and
 * setting a source then fails.
 */
package audio

import media.AudioInput

class AudioSourceController(val recorder: AudioRecorder) {
    var state = 1
    var amplitude = 0.0
    val audioStream = AudioStream()
    private var source: AudioInput? = null

    val audioSource: AudioInput?
        get() = source

    fun setAudioSource(audioSource: AudioInput?) {
        source = audioSource
    }

    fun stopRecording() {
        if (state == 2) {
            updateState(1)
        }
    }

    fun updateState(state: Int) {
        this.state = state
    }
}
