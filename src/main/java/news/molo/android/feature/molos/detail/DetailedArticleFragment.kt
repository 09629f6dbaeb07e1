/*
 * Shows one article's details, the related articles and its tags, built on InjectableFragment.
 * onViewCreated checks every required child view in a fixed order, builds ArticleDetailBinding
 * from those it keeps, attaches the related-articles adapter and the tag adapter with a horizontal
 * layout, and observes the article and similar-articles LiveData from the view model. Both
 * adapters and the loading dialog delegate belong to the fragment instance and outlive any single
 * view, while the binding lives only between onViewCreated and onDestroyView. Each adapter
 * callback and observer is a DetailAction bound to this fragment with its own integer argument.
 */
package news.molo.android.feature.molos.detail

import news.molo.android.R
import app.adapter.ArticleListAdapter
import app.adapter.TagAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import articlebinding.ArticleDetailBinding
import app.article.detail.ArticleDetailViewModel
import articledetail.DetailAction
import app.callbacks.ObserverAdapter
import com.google.android.material.appbar.MaterialToolbar
import delegates.ProgressDialogHandle
import delegates.DispatcherHolder
import app.ui.observers.InjectableFragment
import androidx.viewbinding.ViewBindings

class DetailedArticleFragment :
  InjectableFragment(7) {
  /**
   * Resolved lazily on first access, which happens in onViewCreated when the observers are
   * registered.
   */
  val viewModel: ArticleDetailViewModel by viewModels()

  var binding: ArticleDetailBinding?
      = null
  /**
   * Created once per fragment, so the same adapter is re-attached each time the view is rebuilt.
   */
  val relatedAdapter: ArticleListAdapter =
      ArticleListAdapter(onArticleClick = DetailAction(this, 0))

  /**
   * Also created once per fragment and re-attached with each new view.
   */
  val tagAdapter: TagAdapter =
      TagAdapter(1, onTagClicked = DetailAction(this, 3))

  /**
   * Delegated property: each read goes through the delegate returned by
   * DispatcherHolder.progressDialog.
   */
  val loadingDialog: ProgressDialogHandle by DispatcherHolder.progressDialog()

  public override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment holds no views between onDestroyView and the next onViewCreated;
    // observers tied to the view lifecycle stop at the same point.
    binding = null
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Before each lookup missingId is set to the id being searched, so the final exception names
    // the first view that is absent; for example, if every view up to the tag list exists but
    // R.id.article_detail_tags does not, the message names that id.
    var missingId = R.id.article_detail_header
    if (ViewBindings.findChildViewById(view, R.id.article_detail_header) as TextView? != null) {
      missingId = R.id.article_detail_text_1
      val contentText = ViewBindings.findChildViewById(view, R.id.article_detail_text_1) as TextView?
      if (contentText != null) {
        missingId = R.id.article_detail_image
        val image = ViewBindings.findChildViewById(view, R.id.article_detail_image) as ImageView?
        if (image != null) {
          missingId = R.id.article_detail_text_2
          val imageSourceText = ViewBindings.findChildViewById(view, R.id.article_detail_text_2) as TextView?
          if (imageSourceText != null) {
            missingId = R.id.article_detail_text_3
            val organizationText = ViewBindings.findChildViewById(view, R.id.article_detail_text_3) as TextView?
            if (organizationText != null) {
              missingId = R.id.article_detail_text_4
              val dateText = ViewBindings.findChildViewById(view, R.id.article_detail_text_4) as TextView?
              if (dateText != null) {
                missingId = R.id.article_detail_text_5
                val titleText = ViewBindings.findChildViewById(view, R.id.article_detail_text_5) as TextView?
                if (titleText != null) {
                  missingId = R.id.article_detail_button_1
                  val linkButton = ViewBindings.findChildViewById(view, R.id.article_detail_button_1) as ImageButton?
                  if (linkButton != null) {
                    missingId = R.id.article_detail_more_list
                    val moreArticlesRecycler = ViewBindings.findChildViewById(view, R.id.article_detail_more_list) as RecyclerView?
                    if (moreArticlesRecycler != null) {
                      missingId = R.id.article_detail_more_label
                      // Checked for presence only, like the first and the R.id.event_detail_flag_icon views; none
                      // of the three reach ArticleDetailBinding.
                      if (ViewBindings.findChildViewById(view, R.id.article_detail_more_label) as TextView? != null) {
                        missingId = R.id.article_detail_tags
                        val tagsRecycler = ViewBindings.findChildViewById(view, R.id.article_detail_tags) as RecyclerView?
                        if (tagsRecycler != null) {
                          missingId = R.id.article_detail_text_6
                          val abstractText = ViewBindings.findChildViewById(view, R.id.article_detail_text_6) as TextView?
                          if (abstractText != null) {
                            missingId = R.id.article_detail_button_2
                            val bookmarkButton = ViewBindings.findChildViewById(view, R.id.article_detail_button_2) as ImageButton?
                            if (bookmarkButton != null) {
                              missingId = R.id.event_detail_flag_icon
                              if (ViewBindings.findChildViewById(view, R.id.event_detail_flag_icon) as ImageView? != null) {
                                missingId = R.id.event_detail_flag
                                val flagText = ViewBindings.findChildViewById(view, R.id.event_detail_flag) as TextView?
                                if (flagText != null) {
                                  missingId = R.id.article_detail_button_3
                                  val shareButton = ViewBindings.findChildViewById(view, R.id.article_detail_button_3) as ImageButton?
                                  if (shareButton != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as MaterialToolbar?
                                    if (toolbar != null) {
                                      // Throws ClassCastException if the inflated root is not a
                                      // ConstraintLayout.
                                      val layout = view as ConstraintLayout
                                      binding = ArticleDetailBinding(layout, contentText, image, imageSourceText,
                                          organizationText, dateText, titleText, linkButton, moreArticlesRecycler,
                                          tagsRecycler, abstractText, bookmarkButton, flagText,
                                          shareButton, toolbar)
                                      // The related list gets its adapter through the local
                                      // reference, while the tag list below is reached through the
                                      // new binding.
                                      moreArticlesRecycler.adapter = relatedAdapter
                                      binding!!.tagList.adapter = tagAdapter
                                      // Horizontal and not reversed, so tags run in a single
                                      // left-to-right row.
                                      binding!!.tagList.layoutManager =
                                          LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                                      // Both observers use the view lifecycle owner, so each
                                      // recreated view registers a fresh pair, and the pair stops
                                      // receiving updates when that view is destroyed.
                                      viewModel.articleLiveData.observe(viewLifecycleOwner,
                                          ObserverAdapter(13, DetailAction(this, 4) as kotlin.jvm.functions.Function1<Any?, Any?>))
                                      viewModel.similarArticlesLiveData.observe(viewLifecycleOwner,
                                          ObserverAdapter(13, DetailAction(this, 5) as kotlin.jvm.functions.Function1<Any?, Any?>))
                                      return
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup above returned null; the nested checks leave no path that skips
    // both the return and this throw.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }
}
