/*
 * Single-method callback told which ImageWriter released an image.
 */
package util

import android.media.ImageWriter

fun interface ImageReleaseListener {
    fun onImageReleased(writer: ImageWriter)
}
