/*
 * Holds the views of the article form, found by id in an already-inflated layout. bind looks each
 * id up among the root's descendants and fails fast on the first one that is absent, so a binding
 * never holds a null view. The alias getters return the same view objects under the names the
 * form's listeners use and keep no state of their own.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import news.molo.android.R

/** View binding of fragment_article_edit, the form for a new or edited article. */
class ArticleEditBinding(
    private val rootView: ConstraintLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val imageView: ImageView,
    @JvmField val addImageButton: Button,
    @JvmField val removeImageButton: Button,
    @JvmField val imageSourceTextView: TextView,
    @JvmField val titleTextInput: TextInputEditText,
    @JvmField val contentTextInput: TextInputEditText,
    @JvmField val contentSubtitleTextView: TextView,
    @JvmField val linkTextInput: TextInputEditText,
    @JvmField val openTagsFilterButton: Button,
    @JvmField val tagsSubtitleTextView: TextView,
    @JvmField val tagRecyclerView: RecyclerView,
    @JvmField val openAreasFilterButton: Button,
    @JvmField val areasTextView: TextView,
    @JvmField val saveButton: Button,
) : ViewBinding {
    /**
     * getRoot returns the same root that bind received, typed as a ConstraintLayout.
     */
    override fun getRoot() = rootView

    // The form's listeners name some views after what they hold: the title, the abstract (the
    // content field), the link, the picked areas and the image source.
    val titleEditText get() = titleTextInput
    val abstractEditText get() = contentTextInput
    val linkEditText get() = linkTextInput
    val selectionTextView get() = areasTextView
    val listItemNewsImageSourceTextView get() = imageSourceTextView

    companion object {
        /** Binds the views of an inflated fragment_article_edit; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(view: View): ArticleEditBinding {
            // T is taken from the constructor parameter at each call, so a view found under the
            // right id but of another class fails with ClassCastException instead.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root itself must be a ConstraintLayout or this cast throws; the lookups then run
            // in argument order, so the first missing id in that order is the one reported.
            return ArticleEditBinding(
                view as ConstraintLayout,
                find(R.id.toolbar),
                find(R.id.article_edit_image),
                find(R.id.article_edit_add_image),
                find(R.id.article_edit_remove_image),
                find(R.id.article_edit_image_source),
                find(R.id.article_edit_title_input),
                find(R.id.article_edit_content_input),
                find(R.id.article_edit_content_subtitle),
                find(R.id.article_edit_link_input),
                find(R.id.article_edit_open_tags),
                find(R.id.article_edit_tags_subtitle),
                find(R.id.article_edit_tags),
                find(R.id.article_edit_open_areas),
                find(R.id.article_edit_areas),
                find(R.id.article_edit_save),
            )
        }
    }
}
