/*
 * Single-method callback that receives an activity's back-invocation dispatcher.
 */
package activity

import android.window.OnBackInvokedDispatcher

fun interface ActivityCallback {
    fun onDispatcher(dispatcher: OnBackInvokedDispatcher)
}
