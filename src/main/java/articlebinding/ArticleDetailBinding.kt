/*
 * Holds the article detail layout's views so that callers reach them by field instead of by id.
 * The root ConstraintLayout is exposed only through getRoot.
 */
package articlebinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/** View binding of the article detail layout (fragment_article_detail). */
class ArticleDetailBinding(
    private val rootView: ConstraintLayout,
    val contentText: TextView,
    val image: ImageView,
    val imageSourceText: TextView,
    val organizationText: TextView,
    val dateText: TextView,
    val titleText: TextView,
    val linkButton: ImageButton,
    val moreArticles: RecyclerView,
    val tagList: RecyclerView,
    val abstractText: TextView,
    val bookmarkButton: ImageButton,
    val flagText: TextView,
    val shareButton: ImageButton,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout type instead of View, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
