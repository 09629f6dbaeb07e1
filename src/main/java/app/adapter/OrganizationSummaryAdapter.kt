package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.PublishRelay
import news.molo.android.R
import news.molo.android.core.model.OrganizationSummaryListItem
import news.molo.android.core.model.OrganizationType

/** One row per organization type; a tapped row's type goes to clicksRelay. */
class OrganizationSummaryAdapter :
    ListAdapter<OrganizationSummaryListItem, OrganizationSummaryAdapter.SummaryHolder>(SummaryDiff) {

    val clicksRelay: PublishRelay<OrganizationType> = PublishRelay.create()

    class SummaryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.organization_summary_name)
        val counts: TextView = view.findViewById(R.id.organization_summary_counts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SummaryHolder(LayoutInflater.from(parent.context).inflate(R.layout.organization_summary_row, parent, false))

    override fun onBindViewHolder(holder: SummaryHolder, position: Int) {
        val summary = (getItem(position) as OrganizationSummaryListItem.OrganizationSummaryItem).summary
        holder.name.text = summary.name
        holder.counts.text = holder.itemView.context.getString(
            R.string.organization_summary_counts, summary.quantityAllTags, summary.quantityByTag, summary.quantityNone
        )
        holder.itemView.setOnClickListener { clicksRelay.accept(summary.type) }
    }

    override fun getItemViewType(position: Int) = getItem(position).viewType

    object SummaryDiff : DiffUtil.ItemCallback<OrganizationSummaryListItem>() {
        override fun areItemsTheSame(oldItem: OrganizationSummaryListItem, newItem: OrganizationSummaryListItem) =
            (oldItem as OrganizationSummaryListItem.OrganizationSummaryItem).summary.type ==
                (newItem as OrganizationSummaryListItem.OrganizationSummaryItem).summary.type

        override fun areContentsTheSame(oldItem: OrganizationSummaryListItem, newItem: OrganizationSummaryListItem) =
            oldItem == newItem
    }
}
