/*
 * Empty event object passed to recording listeners.
 */
package recorder

class RecordEvent
