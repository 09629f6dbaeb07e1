package app.adapter

import news.molo.android.core.model.Tag

/**
 * Callback whose [owner] and behaviour are picked by [kind]. Kind 0: a tag button of a
 * [TagAdapter] row was clicked, and the tag goes to the adapter's onTagClicked.
 */
class ScreenCallbackLambda(
    val owner: Any,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (owner as TagAdapter).onTagClicked(p1 as Tag)
        }
    }
}
