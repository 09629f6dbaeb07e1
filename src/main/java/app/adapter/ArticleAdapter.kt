/*
 * Shows paged news articles as cards built from item_article, using one holder type for every row.
 * Binding fills text, image and colours from the Article. The row and the link button send taps
 * through ItemClickListener. The bookmark button uses ActionClickListener with BOOKMARK_ACTION,
 * which flips the button and reports the (article, new state) pair. The FirstOpenTutorial passed
 * as onBound is invoked at the end of every bind that finds an item, so it runs again each time a
 * row is rebound.
 */
package app.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import androidx.paging.PagingDataAdapter

import app.newsfeed.FirstOpenTutorial
import app.newsfeed.NewsFeedObserver

import databinding.ArticleItemBinding

import androidx.viewbinding.ViewBindings

import news.molo.android.R
import news.molo.android.core.model.Article
import news.molo.android.core.model.OrganizationType

/**
 * Binds Article items into list cards. onCreateViewHolder always returns a ArticleHolder, and
 * binding depends on that.
 */
class ArticleAdapter(
    private val onArticleClicked: NewsFeedObserver,
    private val onNewsLinkClicked: NewsFeedObserver,
    private val onBookmarkClicked: NewsFeedObserver,
    private val onBound: FirstOpenTutorial
) :
    PagingDataAdapter<Article, RecyclerView.ViewHolder>(ItemDiffCallback(1)) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val articleHolder = holder as ArticleHolder
        // A null item, which paging returns for a position not yet loaded, skips the whole bind,
        // including the onBound call.
        val item = getItem(position) ?: return
        articleHolder.apply {
            with(item) {
                binding.apply {
                    // Inside with(item) and binding.apply, names such as isHot, link and
                    // imageSourceName resolve against the Article, while title, image and the
                    // other views resolve against the binding.
                    hotBadge.isVisible = isHot
                    organizationName.text = item.organizationName
                    //setup the go to link button
                    linkButton.apply {
                        //show the link button only if there is a linkURL
                        visibility = if (link.isEmpty()) View.GONE else View.VISIBLE
                        //forward link clicks to the news link observer
                        setOnClickListener(ItemClickListener(onNewsLinkClicked, 1, item))
                    }

                    //load image from URL using Glide
                    Glide.with(binding.root.context).load(item.image).centerCrop()
                        .placeholder(R.drawable.ic_image_placeholder)
                        .error(R.drawable.ic_image_placeholder).into(image)

                    // The source line is hidden when imageSourceName is empty, but its text is
                    // still formatted through image_source_text, so the view always holds text for
                    // the current item.
                    imageSource.apply {
                        visibility = if (imageSourceName.isEmpty()) View.GONE else View.VISIBLE
                        text = binding.root.context.getString(
                            R.string.image_source_text,
                            imageSourceName
                        )
                    }
                    title.text = item.title
                    date.text = dateFormat.format(item.date)
                    // fromHtml with flags 0 uses the legacy HTML mode, and the two nulls mean that
                    // no image getter and no tag handler are supplied for the abstract.
                    abstractText.text = Html.fromHtml(
                        item.abstr,
                        0,
                        null,
                        null
                    )

                    //set the state of the bookmark button
                    bookmarkButton.isSelected = item.bookmarked
                    //if the bookmark button is clicked, toggle the bookmark state and notify the observer
                    bookmarkButton.setOnClickListener(
                        ActionClickListener(
                            articleHolder,
                            onBookmarkClicked,
                            item,
                            ActionClickListener.BOOKMARK_ACTION
                        )
                    )
                    //set the color of the colorbar based on organization type
                    colorBar.setBackgroundColor(
                        when (item.organizationType) {
                            // getColor with a null theme resolves the plain colour resource; each
                            // of the three listed organization types maps to its own colour, and
                            // any other value falls to app_default.
                            OrganizationType.COLLECTIVE -> root.resources.getColor(
                                R.color.org_type_collective,
                                null
                            )

                            OrganizationType.OFFICIAL -> root.resources.getColor(
                                R.color.org_type_official,
                                null
                            )

                            OrganizationType.NEWS -> root.resources.getColor(
                                R.color.org_type_news,
                                null
                            )

                            else -> root.resources.getColor(R.color.app_default, null)
                        }
                    )
                    //set the click listener for the item
                    root.setOnClickListener(ItemClickListener(onArticleClicked, 2, item))

                    //notify that the item has been bound
                    onBound.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_article, parent, false)
        //look up the required child views, remembering the id of the first missing one
        var missingId = R.id.card
        // Lookups run in a fixed order, each storing its id in missingId before searching, and the
        // first null leaves the block. The card, article_header and article_footer are only
        // checked for presence and are not part of ArticleItemBinding.
        run {
            if (ViewBindings.findChildViewById<MaterialCardView>(view, missingId) == null) return@run
            missingId = R.id.color_bar
            val colorBar = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.article_header
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = R.id.article_bookmark_button
            val bookmarkButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.article_footer
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = R.id.article_organization_name
            val organizationName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.article_date
            val date = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.image
            val image = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.article_hot_badge
            val hotBadge = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.image_source
            val imageSource = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.article_link_button
            val linkButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.article_abstract
            val abstractText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.article_title
            val title = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            // The binding receives eleven views, and the root is cast to ConstraintLayout, so a
            // layout with a different root type fails here with a ClassCastException instead of
            // the missing-view error.
            val binding = ArticleItemBinding(
                view as ConstraintLayout, colorBar, bookmarkButton, organizationName, date,
                image, hotBadge, imageSource, linkButton, abstractText, title
            )
            // Returning from inside the inline run leaves onCreateViewHolder, so only a failed
            // lookup reaches the throw below.
            return ArticleHolder(binding)
        }
        val resourceName = view.resources.getResourceName(missingId)
        // The message carries the full resource name of the first missing id; for example, it
        // names the article_link_button entry when only that button is absent.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
