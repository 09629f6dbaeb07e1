package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import news.molo.android.R
import news.molo.android.core.model.Article
import java.text.DateFormat

/** Paged rows of an organization's articles (title and date); a tap goes to [onItemClicked]. */
class ItemFeedAdapter(val onItemClicked: (Any?) -> Unit) :
    PagingDataAdapter<Article, ItemFeedAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.item_feed_title)
        val date: TextView = view.findViewById(R.id.item_feed_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_article, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val article = getItem(position) ?: return
        holder.title.text = article.title
        holder.date.text = DateFormat.getDateInstance().format(article.date)
        holder.itemView.setOnClickListener { onItemClicked(article) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Article>() {
            override fun areItemsTheSame(oldItem: Article, newItem: Article) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Article, newItem: Article) = oldItem == newItem
        }
    }
}
