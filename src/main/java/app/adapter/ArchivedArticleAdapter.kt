/*
 * Shows paged archived articles, binding each one into a holder built from the
 * item_article_archived layout. Binding wires three callbacks. A tap on the row opens the article
 * and the archive button reports an unarchive. The bookmark button goes through
 * ActionClickListener with ARCHIVE_ACTION, which flips the button and reports the (article, new
 * state) pair.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import androidx.paging.PagingDataAdapter

import itembinding.ArchivedArticleItemBinding

import androidx.viewbinding.ViewBindings

import news.molo.android.R
import news.molo.android.core.model.Article

/**
 * Binds archived articles. onCreateViewHolder always returns a ArchivedArticleHolder, and binding
 * depends on that.
 */
class ArchivedArticleAdapter(
    private val onArticleClicked: (Article) -> Unit,
    private val onArticleUnarchived: (Article) -> Unit,
    private val onBookmarkClicked: (Pair<Article, Boolean>) -> Unit
) :
    PagingDataAdapter<Article, RecyclerView.ViewHolder>(ItemDiffCallback(1)) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val articleHolder = holder as ArchivedArticleHolder
        // getItem returns null for a position whose data is not loaded yet, and the row then keeps
        // whatever it was last bound with.
        val item = getItem(position) ?: return
        articleHolder.apply {
            with(item) {
                binding.apply {
                    //load image from URL using Glide
                    Glide.with(root.context).load(item.image).centerCrop()
                        .placeholder(R.drawable.ic_image_placeholder).into(this.image)
                    title.text = item.title
                    date.text = dateFormat.format(item.date)
                    //only show the archive removal button icon if the item is archived
                    archivedButton.apply {
                        // The listener is attached only when the article is archived; when it is
                        // not, the button is hidden and no new listener is set on it.
                        visibility = if (item.archived) View.VISIBLE else View.GONE
                        //listen for clicks on the button
                        if (item.archived) {
                            // ArticleClickListener calls the callback with the article for entity
                            // 0 just as it does for any other entity value.
                            setOnClickListener(
                                ArticleClickListener(
                                    onArticleUnarchived,
                                    item,
                                    0
                                )
                            )
                        }
                    }
                    //set the state of the bookmark button
                    bookmarkButton.isSelected = item.bookmarked
                    //if the bookmark button is clicked, toggle the bookmark state and notify the callback
                    bookmarkButton.setOnClickListener(
                        ActionClickListener(
                            articleHolder,
                            onBookmarkClicked,
                            item, ActionClickListener.ARCHIVE_ACTION
                        )
                    )
                    //set the click listener for the item
                    root.setOnClickListener(ArticleClickListener(onArticleClicked, item, 1))
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false, so the inflated view is returned unattached and RecyclerView adds
        // it to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_article_archived, parent, false)
        //look up the required child views, remembering the id of the first missing one
        var missingId = R.id.card
        // Each lookup first stores its id in missingId and leaves the block with return@run on the
        // first null. When the block ends early, missingId therefore names exactly the absent
        // view. For example, a layout without archived_date exits with missingId equal to
        // R.id.archived_date.
        run {
            // The card is only checked for presence; it is not passed to the binding.
            if (ViewBindings.findChildViewById<MaterialCardView>(view, missingId) == null) return@run
            missingId = R.id.archived_button
            val archivedButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.archived_bookmark_button
            val bookmarkButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.archived_date
            val date = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.archived_title
            val title = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.archived_image
            val image = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            val binding = ArchivedArticleItemBinding(
                view as ConstraintLayout, archivedButton, bookmarkButton, date, title, image, 4
            )
            // Because run is inline, this return leaves onCreateViewHolder itself and not just the
            // block; reaching the lines after the block therefore means a lookup failed.
            return ArchivedArticleHolder(binding)
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A missing child is a layout error, so creation fails with the resource name of the first
        // absent id instead of returning a partly built holder.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
