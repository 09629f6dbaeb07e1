/*
 * Adapts an iterator into a sequence, and builds a generated sequence that is empty for a null
 * seed.
 */
package app.sequences

import app.ui.observers.ViewModelStoreProvider

fun <T> asSequence(iterator: Iterator<T>): Sequence<T> = iterator.asSequence()

fun generateSequence(seed: Any?, nextFunction: (Any) -> Any?): Sequence<Any> =
    if (seed == null) emptySequence() else GeneratorSequence(ViewModelStoreProvider(seed, 28), nextFunction)
