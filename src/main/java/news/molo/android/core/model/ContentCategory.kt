/*
 * A sealed, parcelable choice of content: either an article with its own text, or an event that
 * carries no data.
 */
package news.molo.android.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ContentCategory : Parcelable {
    @Parcelize
    data class Article(
        val title: String,
        val content: String,
    ) : ContentCategory(), Parcelable

    /**
     * One shared instance stands for every event.
     */
    @Parcelize
    data object Event : ContentCategory(), Parcelable
}
