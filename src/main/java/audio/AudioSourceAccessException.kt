/*
 * Exception type for audio-source access failures; RecordingTest expects only this type to turn
 * audio off.
 */
package audio

class AudioSourceAccessException(message: String) : Exception(message)
