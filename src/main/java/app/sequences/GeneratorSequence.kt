package app.sequences

import app.ui.observers.ViewModelStoreProvider

/**
 * Each call returns a new iterator built from this sequence.
 */
class GeneratorSequence(
    val seed: ViewModelStoreProvider,
    val nextFunction: (Any) -> Any?
) : Sequence<Any> {
    override fun iterator(): Iterator<Any> {
        return GeneratorSequenceIterator(this)
    }
}
