/*
 * Wraps the video player that receives new surfaces.
 */
package playback

class PlayerListener(val player: VideoPlayer)
