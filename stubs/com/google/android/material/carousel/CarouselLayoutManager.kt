// Stand-in for Material's carousel layout manager: it counts the keyline refreshes.
package com.google.android.material.carousel

class CarouselLayoutManager {
    var keylineRefreshes = 0

    /**
     * This only counts calls, whereas Material's recomputes the keyline state.
     */
    fun refreshKeylineState() {
        keylineRefreshes++
    }
}
