package news.molo.android.feature.molos.detail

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
import articlebinding.ArticleEditBinding
import app.article.detail.ArticleDetailViewModel
import articledetail.DetailAction
import app.callbacks.ObserverAdapter as FunctionObserver
import com.google.android.material.appbar.MaterialToolbar
import delegates.ProgressDialogHandle as SharedHolder
import delegates.DispatcherHolder as EntryHelpers
import app.ui.observers.InjectableFragment
import androidx.viewbinding.ViewBindings as ViewHelpers

class DetailedArticleFragment :
  InjectableFragment(7) {
  val viewModel: ArticleDetailViewModel by viewModels()

  var binding: ArticleEditBinding?
      = null
  val relatedAdapter: ArticleListAdapter =
      ArticleListAdapter(onArticleClick = DetailAction(this, 0))

  val secondaryAdapter: TagAdapter =
      TagAdapter(1, onTagClicked = DetailAction(this, 3))

  val sharedHolder: SharedHolder by EntryHelpers.progressDialog()

  public override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Each lookup sets missingId first; the first view not found stops the chain, binding stays
    // null, and its ID is reported below.
    var missingId = 2131296333
    // This view is only checked for presence; it is not kept in the binding.
    if (ViewHelpers.findChildViewById(view, 2131296333) as TextView? != null) {
      missingId = 2131296334
      val firstText = ViewHelpers.findChildViewById(view, 2131296334) as TextView?
      if (firstText != null) {
        missingId = 2131296335
        val image = ViewHelpers.findChildViewById(view, 2131296335) as ImageView?
        if (image != null) {
          missingId = 2131296336
          val secondText = ViewHelpers.findChildViewById(view, 2131296336) as TextView?
          if (secondText != null) {
            missingId = 2131296337
            val thirdText = ViewHelpers.findChildViewById(view, 2131296337) as TextView?
            if (thirdText != null) {
              missingId = 2131296338
              val fourthText = ViewHelpers.findChildViewById(view, 2131296338) as TextView?
              if (fourthText != null) {
                missingId = 2131296339
                val fifthText = ViewHelpers.findChildViewById(view, 2131296339) as TextView?
                if (fifthText != null) {
                  missingId = 2131296340
                  val firstButton = ViewHelpers.findChildViewById(view, 2131296340) as ImageButton?
                  if (firstButton != null) {
                    missingId = 2131296341
                    val moreArticlesRecycler = ViewHelpers.findChildViewById(view, 2131296341) as RecyclerView?
                    if (moreArticlesRecycler != null) {
                      missingId = 2131296342
                      // Checked for presence only, like the first and the 2131296940 views; none
                      // of the three reach ArticleEditBinding.
                      if (ViewHelpers.findChildViewById(view, 2131296342) as TextView? != null) {
                        missingId = 2131296343
                        val secondaryRecycler = ViewHelpers.findChildViewById(view, 2131296343) as RecyclerView?
                        if (secondaryRecycler != null) {
                          missingId = 2131296344
                          val sixthText = ViewHelpers.findChildViewById(view, 2131296344) as TextView?
                          if (sixthText != null) {
                            missingId = 2131296388
                            val secondButton = ViewHelpers.findChildViewById(view, 2131296388) as ImageButton?
                            if (secondButton != null) {
                              missingId = 2131296940
                              if (ViewHelpers.findChildViewById(view, 2131296940) as ImageView? != null) {
                                missingId = 2131296941
                                val seventhText = ViewHelpers.findChildViewById(view, 2131296941) as TextView?
                                if (seventhText != null) {
                                  missingId = 2131296990
                                  val thirdButton = ViewHelpers.findChildViewById(view, 2131296990) as ImageButton?
                                  if (thirdButton != null) {
                                    missingId = 2131297084
                                    val toolbar = ViewHelpers.findChildViewById(view, 2131297084) as MaterialToolbar?
                                    if (toolbar != null) {
                                      // A root that is not a ConstraintLayout throws
                                      // ClassCastException here, after every child lookup has
                                      // passed.
                                      val layout = view as ConstraintLayout
                                      binding = ArticleEditBinding(layout, firstText, image, secondText,
                                          thirdText, fourthText, fifthText, firstButton, moreArticlesRecycler,
                                          secondaryRecycler, sixthText, secondButton, seventhText,
                                          thirdButton, toolbar)
                                      // Both adapters are per-fragment fields, created once with
                                      // the fragment and reattached each time a new view is built.
                                      moreArticlesRecycler.adapter = relatedAdapter
                                      (binding!!.secondary as RecyclerView).adapter = secondaryAdapter
                                      (binding!!.secondary as RecyclerView).layoutManager =
                                          LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                                      // Both observers use viewLifecycleOwner, so they are dropped
                                      // with the view and never run while binding is null.
                                      viewModel.articleLiveData.observe(viewLifecycleOwner,
                                          FunctionObserver(13, DetailAction(this, 4) as kotlin.jvm.functions.Function1<Any?, Any?>))
                                      viewModel.bookmarkLiveData.observe(viewLifecycleOwner,
                                          FunctionObserver(13, DetailAction(this, 5) as kotlin.jvm.functions.Function1<Any?, Any?>))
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
    // getResourceName throws Resources.NotFoundException instead if the ID is not a known
    // resource.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }
}
