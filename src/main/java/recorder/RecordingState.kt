/*
 * Mutable recording status: the latest audio amplitude, and whether audio is enabled, which starts
 * true.
 */
package recorder

class RecordingState {
    var audioAmplitude = 0.0
    var audioEnabled = true
}
