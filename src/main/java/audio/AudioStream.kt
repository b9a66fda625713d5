/*
 * Stream handle carrying only an atomic closed flag, which the release path sets.
 */
package audio

import java.util.concurrent.atomic.AtomicBoolean

class AudioStream {
    val closed = AtomicBoolean()
}
