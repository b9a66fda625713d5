/*
 * Plain registry implementation whose observer list starts empty.
 */
package core

import recorder.StateObserver

class CallbackRegistryImpl(override val owner: CallbackOwner) : CallbackRegistry {
    override val observers = ArrayList<StateObserver>()
}
