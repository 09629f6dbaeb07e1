/*
 * Handles clicks on an article detail screen, with the actionType fixed at construction choosing
 * the same behaviour on every click. Type 0 builds a plain-text share intent and opens a system
 * chooser. Type 1 toggles the bookmark button and sends the matching bookmark or unbookmark
 * request through the fragment's view model. Any other value navigates to an in-app web view of
 * the article link. The fragment's binding and view model are read only at click time.
 */
package app.article.detail

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import app.di.NavigateToWebView
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.R
import news.molo.android.core.model.Article
import news.molo.android.feature.molos.detail.DetailedArticleFragment
import androidx.navigation.fragment.NavHostFragment

class ArticleActionListener(
    val fragment: DetailedArticleFragment,
    val article: Article,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // This is a var because the activity search below replaces it step by step with
                // each base context.
                var context: Context = fragment.requireContext()
                val shareIntent = Intent().setAction(Intent.ACTION_SEND)
                // The calling-package extras are written under both the androidx and the legacy
                // support-library keys, the names ShareCompat uses, so a receiver reading either
                // key finds them.
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
                // Asks for the share target to open as its own document in recents instead of
                // inside this task.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                // Walk the wrapped contexts to find the calling activity
                var activity: Activity? = null
                // Activity is itself a ContextWrapper, so the loop catches it. Once a context is
                // not a wrapper, the loop ends with activity still null and the calling-activity
                // extras are skipped.
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    context = context.baseContext
                }
                if (activity != null) {
                    val componentName = activity.componentName
                    shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                }
                // The MIME type and the chooser title both come from string resources.
                shareIntent.type = fragment.getString(R.string.shareChooserType)
                val chooserTitle = fragment.getString(R.string.chooserTitle)
                // trimIndent strips the common leading indentation, so the text starts at the
                // intro line and keeps the blank lines between the sections.
                val text: CharSequence =
                    """
                    Diesen Artikel habe ich in der kiosko App gefunden:
                    
                    ${article.title}
                    ${article.link}
                    
                    Du hast noch nicht die kiosko App? Hier kannst du dir die App herunterladen:
                    
                    Google Play Store: https://play.google.com/store/apps/details?id=YOUR_APP_ID
                    Apple App Store: https://apps.apple.com/de/app/kiosko/idYOUR_APP_STORE_ID?l=en-GB
                    """.trimIndent()
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                shareIntent.action = Intent.ACTION_SEND
                // The stream extra, the clip data and the read-URI grant flag are cleared, so the
                // intent carries only the text and grants no URI access.
                shareIntent.removeExtra(Intent.EXTRA_STREAM)
                shareIntent.clipData = null
                shareIntent.flags = shareIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
                val chooserIntent = Intent.createChooser(shareIntent, chooserTitle)
                // resolveActivity returns null when no activity can handle the chooser, and then
                // nothing is started instead of startActivity throwing ActivityNotFoundException.
                if (chooserIntent.resolveActivity(fragment.requireContext().packageManager) !=
                    null
                )
                    fragment.startActivity(chooserIntent)
            }
            1 -> {
                // The !! throws NullPointerException if the fragment's binding is null when the
                // click arrives.
                val binding = fragment.binding!!
                // The toggle comes first, so the new state decides the request. For example, an
                // unselected button becomes selected and bookmarkArticle is called, while a
                // selected one becomes unselected and removeBookmark is called.
                binding.bookmarkButton.isSelected =
                    !fragment.binding!!.bookmarkButton.isSelected
                val viewModel = fragment.viewModel
                val isSelected =
                    fragment.binding!!.bookmarkButton.isSelected
                val repo = viewModel.articleRepository
                val observable = if (!isSelected) repo.removeBookmark(article.id) else repo.bookmarkArticle(
                    article.id
                )
                // The subscription is kept in the view model's disposables, not in this listener.
                // The first handler logs failures, and the second signals bookmarkChangedSubject
                // and logs analytics.
                viewModel.disposables.add(
                    observable.subscribeBy(
                        BookmarkResultCallback(viewModel, article, 0),
                        BookmarkResultCallback(viewModel, article, 1)
                    ),
                )
            }
            else -> {
                // The navigation action carries the article link as its argument.
                val nav =
                    NavHostFragment.findNavController(fragment)
                val action =
                    NavigateToWebView(article.link)
                nav.navigate(action)
            }
        }
    }
}
