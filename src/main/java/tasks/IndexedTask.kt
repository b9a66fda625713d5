/*
 * Runnable that picks its work from kind. Kind 0 casts target to CarouselLayoutManager and
 * refreshes its keylines; any other target throws ClassCastException.
 */
package tasks

import com.google.android.material.carousel.CarouselLayoutManager

class IndexedTask(
    val kind: Int,
    val target: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CarouselLayoutManager).refreshKeylineState()
        }
    }
}
