// Stand-in for React Native's ReactChoreographer: c takes the provider's choreographer.
package com.facebook.react.modules.core

import android.view.Choreographer

import com.facebook.react.internal.ChoreographerProvider

class ReactChoreographer {
    var choreographer: Choreographer? = null

    companion object {
        @JvmStatic
        fun c(receiver: ReactChoreographer, provider: ChoreographerProvider) {
            receiver.choreographer = provider.getChoreographer()
        }
    }
}
