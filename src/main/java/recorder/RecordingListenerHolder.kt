/*
 * Holds the consumer that receives recording events.
 */
package recorder

import functions.ValueConsumer

class RecordingListenerHolder(val eventListener: ValueConsumer<RecordEvent>)
