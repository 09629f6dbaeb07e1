/*
 * Shows tags as Material chips created in code, with no layout file. Binding only sets each chip's
 * text to the tag's name.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import news.molo.android.core.model.Tag

/** Shows each tag of the list as a chip with its name; tags with the same id are the same chip. */
class PrismChipAdapter : ListAdapter<Tag, PrismChipAdapter.ChipHolder>(DIFF) {

    class ChipHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    /**
     * The chip itself is the item view, so the holder needs no binding. It gets no layout params
     * here, so RecyclerView asks its layout manager for default ones.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChipHolder(Chip(parent.context))

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.chip.text = getItem(position).name
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Tag>() {
            // Matching by id lets a renamed tag update in place as the same chip rather than being
            // removed and inserted.
            override fun areItemsTheSame(oldItem: Tag, newItem: Tag) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Tag, newItem: Tag) = oldItem == newItem
        }
    }
}
