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

/** Starts with the seed's value, then applies nextFunction until it gives null. */
class GeneratorSequenceIterator(val sequence: GeneratorSequence) : Iterator<Any> {
    var nextItem: Any? = null

    // -2 before the seed is read, -1 when the next item is not computed yet, 0 at the end, 1 when nextItem is ready.
    var nextState = -2

    private fun calcNext() {
        nextItem = if (nextState == -2) sequence.seed.invoke() else sequence.nextFunction(nextItem!!)
        nextState = if (nextItem == null) 0 else 1
    }

    override fun next(): Any {
        if (nextState < 0) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem as Any
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) calcNext()
        return nextState == 1
    }
}
