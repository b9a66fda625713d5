/*
 * Contract pairing a callback owner with a mutable list of state observers.
 */
package core

import recorder.StateObserver

interface CallbackRegistry {
    val owner: CallbackOwner
    val observers: MutableList<StateObserver>
}
