// Stand-in for React Native's SurfaceMountingManager: b attaches the root view to the surface.
package com.facebook.react.fabric.mounting

import android.view.View

class SurfaceMountingManager(val surfaceId: Int) {
    var rootView: View? = null

    companion object {
        @JvmStatic
        fun b(manager: SurfaceMountingManager, view: View) {
            view.id = manager.surfaceId
            manager.rootView = view
        }
    }
}
