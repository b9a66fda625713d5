/*
 * Contravariant single-method consumer, so a consumer of Any? can be used where a narrower type is
 * expected.
 */
package functions

fun interface ValueConsumer<in T> {
    fun accept(value: T)
}
