// Stand-in for androidx's mediator source: it passes each value of a to b.
package androidx.lifecycle

class B_2(val a: A_2, val b: Observer) : Observer {
    override fun onChanged(value: Any?) {
        b.onChanged(value)
    }
}
