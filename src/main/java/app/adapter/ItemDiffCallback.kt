/*
 * DiffUtil item callback whose variant chooses the model type both items are cast to.
 * areItemsTheSame matches rows by id, or by titleRes for ListItem. areContentsTheSame then uses
 * equality to decide whether a matched row must be rebound. Variants 3 and 4 behave the same, and
 * any variant above 6, such as TagAdapter's 7, compares Tags.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import items.ListItem
import news.molo.android.core.model.Area
import news.molo.android.core.model.Article
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventDateRange
import news.molo.android.core.model.Posting
import news.molo.android.core.model.Tag

class ItemDiffCallback<T : Any>(
    val variant: Int
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        when (variant) {
            0 -> (oldItem as Area).id == (newItem as Area).id
            1 -> (oldItem as Article).id == (newItem as Article).id
            2 -> (oldItem as EventDateRange).id == (newItem as EventDateRange).id
            3 -> (oldItem as Event).id == (newItem as Event).id
            4 -> (oldItem as Event).id == (newItem as Event).id
            5 -> (oldItem as ListItem).titleRes == (newItem as ListItem).titleRes
            6 -> (oldItem as Posting).id == (newItem as Posting).id
            else -> (oldItem as Tag).id == (newItem as Tag).id
        }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        when (variant) {
            0 -> (oldItem as Area) == (newItem as Area)
            1 -> (oldItem as Article) == (newItem as Article)
            2 -> (oldItem as EventDateRange) == (newItem as EventDateRange)
            3 -> (oldItem as Event) == (newItem as Event)
            4 -> (oldItem as Event) == (newItem as Event)
            // ListItem contents use reference identity, so a new instance with the same titleRes
            // counts as changed and is rebound even when every field is equal.
            5 -> (oldItem as ListItem) === (newItem as ListItem)
            6 -> (oldItem as Posting) == (newItem as Posting)
            else -> (oldItem as Tag) == (newItem as Tag)
        }
}
