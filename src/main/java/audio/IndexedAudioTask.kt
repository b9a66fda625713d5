/*
 * Runnable that, for kind 3, releases the recorder's AudioRecord if there is one; other kinds do
 * nothing.
 */
package audio

class IndexedAudioTask(
    val recorder: AudioRecorder,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> recorder.audioRecord?.release()
        }
    }
}
