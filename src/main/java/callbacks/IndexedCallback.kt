/*
 * Value consumer that picks its work from kind. Kind 1 forwards each value into a SourceMediator
 * through setValue; other kinds ignore values.
 */
package callbacks

import functions.ValueConsumer

import live.SourceMediator

class IndexedCallback(
    val kind: Int,
    val target: Any?,
) : ValueConsumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            1 -> (target as SourceMediator).setValue(value)
        }
    }
}
