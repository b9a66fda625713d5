/*
 * Frame layout whose only child is a SurfaceView, exposed as a plain View for video output.
 */
package videoplayer

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

class PlayerLayout(context: Context) : FrameLayout(context) {
    val surfaceView: View? = SurfaceView(context)

    init {
        addView(surfaceView)
    }
}
