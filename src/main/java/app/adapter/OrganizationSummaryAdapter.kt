/*
 * Shows organization summaries, one row per organization type. Every submitted item must be an
 * OrganizationSummaryItem. Binding fills the name, a formatted count line and the push icon, then
 * routes a row click through ItemClickListener and OrganizationListCallback into clicksRelay.
 * SummaryDiffCallback lets ListAdapter compare a newly submitted list with the old one and update
 * only the rows that changed.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.PublishRelay
import databinding.OrganizationSummaryItemBinding
import news.molo.android.R
import news.molo.android.core.model.OrganizationSummaryListItem
import news.molo.android.core.model.OrganizationType

/**
 * One row per organization type with its name, push state and selection counts. A click publishes
 * the row's organization type on [clicksRelay].
 */
class OrganizationSummaryAdapter :
    ListAdapter<OrganizationSummaryListItem, OrganizationSummaryAdapter.SummaryHolder>(SummaryDiffCallback) {

    /**
     * A PublishRelay never terminates and delivers only to current subscribers, so clicks made
     * before anyone subscribes are lost.
     */
    val clicksRelay: PublishRelay<OrganizationType> = PublishRelay.create()

    class SummaryHolder(val binding: OrganizationSummaryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SummaryHolder(OrganizationSummaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SummaryHolder, position: Int) {
        // An item of any other subtype fails this cast with ClassCastException.
        val item = getItem(position) as OrganizationSummaryListItem.OrganizationSummaryItem
        val summary = item.summary
        with(holder.binding) {
            name.text = summary.name
            // The three counts fill the string resource's format arguments in this order: all
            // tags, by tag, none.
            counts.text = root.context.getString(
                R.string.organization_summary_counts,
                summary.quantityAllTags, summary.quantityByTag, summary.quantityNone
            )
            // isVisible false sets GONE, so the icon takes no space when push is off.
            pushIcon.isVisible = summary.isPushEnabled
            // A new listener on every bind captures this item, so a recycled row reports its
            // current item's type.
            root.setOnClickListener(ItemClickListener(OrganizationListCallback(this@OrganizationSummaryAdapter), 11, item))
        }
    }

    /** Rows are the same when their organization type is; contents compare the whole summary. */
    object SummaryDiffCallback : DiffUtil.ItemCallback<OrganizationSummaryListItem>() {
        /**
         * Identity is the organization type, so a new summary for an existing type updates that
         * row instead of replacing it.
         */
        override fun areItemsTheSame(oldItem: OrganizationSummaryListItem, newItem: OrganizationSummaryListItem) =
            (oldItem as OrganizationSummaryListItem.OrganizationSummaryItem).summary.type ==
                (newItem as OrganizationSummaryListItem.OrganizationSummaryItem).summary.type

        /**
         * Uses the items' equals. When it returns false, the row is bound again with the new item.
         */
        override fun areContentsTheSame(oldItem: OrganizationSummaryListItem, newItem: OrganizationSummaryListItem) =
            oldItem == newItem
    }
}
