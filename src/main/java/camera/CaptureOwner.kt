/*
 * Holds the capture listener that option updates are delivered to.
 */
package camera

class CaptureOwner(val listener: CaptureListener)
