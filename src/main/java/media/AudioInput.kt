/*
 * Stateless audio input, told apart from other inputs only by identity.
 */
package media

class AudioInput
