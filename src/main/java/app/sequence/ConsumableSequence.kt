/*
 * Wraps a sequence so it can be iterated just once: the atomic swap hands the source to the first
 * iterator call, even across threads, and every later call throws IllegalStateException.
 */
package app.sequence

import java.util.concurrent.atomic.AtomicReference

class ConsumableSequence<T: Any>(source: Sequence<T>): Sequence<T> {
    private val consumable: AtomicReference<Sequence<T>?> = AtomicReference(source)

    override fun iterator(): Iterator<T> {
        return consumable.getAndSet(null)?.iterator() ?: throw IllegalStateException("This sequence can be consumed only once.")
    }
}
