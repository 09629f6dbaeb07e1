/*
 * Receives values from the detail fragment's streams and adapters and acts on them by kind.
 * Depending on kind it navigates to a related article by id, binds a loaded article into the
 * fragment's views and buttons, or hands paging data to the related-articles adapter. Every value
 * arrives untyped and is cast to what the kind expects, so a value of the wrong type throws
 * ClassCastException. Kind 4 needs the fragment's binding and does nothing when the view is gone.
 */
package articledetail

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingData
import app.article.detail.ArticleActionListener
import app.registration.FlagConfirmListener
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import news.molo.android.R
import news.molo.android.core.model.Article
import news.molo.android.core.model.Tag
import news.molo.android.feature.molos.detail.DetailedArticleFragment

/**
 * Callbacks of DetailedArticleFragment: 0 = open a related article, 3 = a tag was tapped (tags are
 * shown only), 4 = show the loaded article and wire its buttons (close, share, bookmark, link,
 * flag), 5 = submit the related articles.
 */
class DetailAction(
    private val fragment: DetailedArticleFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val article = value as Article
                // Opens officialEntryFragment with the article id under "articleId" and no
                // navigation options.
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.officialEntryFragment,
                    Bundle().apply { putInt("articleId", article.id) },
                    null
                )
            }
            // The cast only checks the type; nothing else happens for a tag tap.
            3 -> value as Tag
            4 -> {
                val article = value as Article
                // A null binding means the view was destroyed before the article arrived, so
                // nothing is bound.
                val binding = fragment.binding ?: return
                binding.titleText.text = article.title
                // Abstract and content are HTML rendered in compact mode, which separates block
                // elements with single line breaks.
                binding.abstractText.text = Html.fromHtml(article.abstr, Html.FROM_HTML_MODE_COMPACT)
                binding.contentText.text = Html.fromHtml(article.content, Html.FROM_HTML_MODE_COMPACT)
                binding.organizationText.text = article.organizationName
                // Formats the date as two-digit day, two-digit month and four-digit year,
                // separated by dots.
                binding.dateText.text = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(article.date)
                binding.imageSourceText.text = fragment.getString(R.string.image_source_text, article.imageSourceName)
                // Hidden when the source name is empty, so no bare label is shown.
                binding.imageSourceText.visibility = if (article.imageSourceName.isEmpty()) View.GONE else View.VISIBLE
                // The placeholder doubles as the error image, so a failed load looks the same as
                // one still loading.
                Glide.with(fragment).load(article.image)
                    .placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_image_placeholder)
                    .into(binding.image)
                fragment.tagAdapter.submitList(article.tags)
                binding.bookmarkButton.isSelected = article.bookmarked
                binding.shareButton.setOnClickListener(ArticleActionListener(fragment, article, 0))
                binding.bookmarkButton.setOnClickListener(ArticleActionListener(fragment, article, 1))
                // The link button is hidden when the article has no link.
                binding.linkButton.visibility = if (article.link.isEmpty()) View.GONE else View.VISIBLE
                binding.linkButton.setOnClickListener(ArticleActionListener(fragment, article, 2))
                binding.toolbar.setNavigationOnClickListener { fragment.dismiss() }
                binding.flagText.setOnClickListener {
                    // Each tap on the flag text builds a new confirmation dialog. Confirming calls
                    // FlagConfirmListener with kind 4, and cancelling only closes the dialog.
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(R.string.flag_event_title)
                        .setPositiveButton(R.string.flag_event_confirm, FlagConfirmListener(fragment, 4))
                        .setNegativeButton(R.string.flag_event_cancel, null)
                        .show()
                }
            }
            else -> {
                // Every other kind, including 5, treats the value as PagingData of articles.
                // Submitting with the fragment's lifecycle ties the paging work to it.
                @Suppress("UNCHECKED_CAST")
                fragment.relatedAdapter.submitData(fragment.lifecycle, value as PagingData<Article>)
            }
        }
    }
}
