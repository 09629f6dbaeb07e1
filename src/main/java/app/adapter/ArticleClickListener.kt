/*
 * Forwards a click to the callback with the stored article; every entity value, whether 0, 1 or
 * any other, leads to the same call.
 */
package app.adapter

import android.view.View

import news.molo.android.core.model.Article

//Click Item
class ArticleClickListener(
    private val callback: (Article) -> Unit,
    private val article: Article,
    private val entity: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (entity) {
            0 ->
                callback.invoke(article)

            1 ->
                callback.invoke(article)

            else ->
                callback.invoke(article)
        }

    }
}
