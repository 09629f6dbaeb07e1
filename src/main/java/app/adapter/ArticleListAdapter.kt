/*
 * Adapts paged articles into simple rows and defines the row holder shared with
 * adapters.ItemFeedAdapter. The adapter picks the paged item and passes it, with the click
 * callback, to ArticleRowHolder.bind. That method loads the image through Glide, sets the title
 * and formatted date, and wires the row click.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import databinding.ArticleRowBinding
import news.molo.android.R
import news.molo.android.core.model.Article
import java.text.SimpleDateFormat
import java.util.Locale

/** Paged list of articles (e.g. related articles) as simple rows; a click hands the row's article to [onArticleClick]. */
class ArticleListAdapter(
    private val onArticleClick: (Article) -> Any?
) : PagingDataAdapter<Article, ArticleRowHolder>(ItemDiffCallback<Article>(1)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArticleRowHolder(ArticleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ArticleRowHolder, position: Int) {
        // A null placeholder from paging returns early and leaves the row's previous content on
        // screen.
        holder.bind(getItem(position) ?: return, onArticleClick)
    }
}

/** Row of [ArticleListAdapter] and adapters.ItemFeedAdapter: image, title and date of one article. */
class ArticleRowHolder(val binding: ArticleRowBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The format pads day and month to two digits, so day 5 of month 3 prints as 05.03 followed by
     * the year.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    fun bind(article: Article, onArticleClick: (Article) -> Any?) {
        // Glide ties the request to the image view, so rebinding a recycled row replaces its
        // earlier load. The placeholder shows until the image arrives.
        Glide.with(binding.root.context).load(article.image).centerCrop()
            .placeholder(R.drawable.ic_image_placeholder).into(binding.image)
        binding.title.text = article.title
        binding.date.text = dateFormat.format(article.date)
        // The listener is set on the root, so the whole row is clickable. The callback's return
        // value is ignored.
        binding.root.setOnClickListener { onArticleClick(article) }
    }
}
