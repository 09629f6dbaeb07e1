/*
 * Lets the user pick tags from a centered flex layout and passes the result to onTagsSelected. The
 * view model's categoriesSubject holds the current list. TagSelectionCallback, TagClickListener
 * and selectTags read that list and replace it. The three LiveData observers set up in
 * onViewCreated show the list, deliver the final selection and report the selection limit. binding
 * is set only between onViewCreated and onDestroyView, and those helpers dereference it with !!.
 */
package app.tagfilter

import news.molo.android.R
import app.adapter.TagAdapter
import app.callbacks.UnitFunctionObserver
import app.ui.observers.InjectableFragment
import delegates.dialogDelegate
import delegates.ProgressDialogHandle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import news.molo.android.core.model.Tag
import viewstate.Loaded
import viewstate.ViewEvent

class TagSelectionFragment(
   val onTagsSelected: (List<Tag>) -> Unit
) : InjectableFragment(9) {

   /**
    * Non-null only while the view exists; other classes access it with !!.
    */
   var binding: TagSelectionBinding? = null
   val viewModel: TagSelectionViewModel by viewModels()
   /**
    * Created with the fragment, so it outlives each view; its kind 0 callback toggles a single
    * tag.
    */
   val adapter = TagAdapter(0, TagSelectionCallback(this, 0))
   val loadingDialog: ProgressDialogHandle by dialogDelegate()

   /**
    * Marks every tag whose id is in tags as selected and leaves the others unchanged. Example: ids
    * [2] on tags 1, 2, 3 with 1 already selected leaves 1 and 2 selected. Does nothing until a
    * list has loaded.
    */
   fun selectTags(tags: List<Int>) {
      val categoriesSubject = viewModel.categoriesSubject
      val current = categoriesSubject.value as ViewEvent<*>?
      val items = current?.dataOrNull() as List<Tag>?
      if (items != null) {
         categoriesSubject.accept(
            Loaded(items.map { if (tags.contains(it.id)) it.copy(isSelected = true) else it })
         )
      }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      // Looks the views up one by one and reports the id of the first missing one
      var missingId = R.id.recycler_view
      val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
      if (recyclerView != null) {
         // missingId is moved forward before each lookup, so the final throw names the view that
         // was not found.
         missingId = R.id.save_button
         val applyButton = ViewBindings.findChildViewById<Button>(view, R.id.save_button)
         if (applyButton != null) {
            missingId = R.id.select_all_button
            val toggleButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.select_all_button)
            if (toggleButton != null) {
               missingId = R.id.toolbar
               val toolbar: Toolbar? = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
               if (toolbar != null) {
                  // The root must be a ConstraintLayout; the cast throws otherwise.
                  val layout = view as ConstraintLayout
                  val viewBinding = TagSelectionBinding()
                  viewBinding.root = layout
                  viewBinding.recyclerView = recyclerView
                  viewBinding.applyButton = applyButton
                  viewBinding.toggleButton = toggleButton
                  binding = viewBinding
                  // Kinds 0, 1 and 2 map to the navigation icon (close), save (send selection) and
                  // toggle (flip all).
                  toolbar.setNavigationOnClickListener(TagClickListener(this, 0))

                  binding!!.applyButton.setOnClickListener(TagClickListener(this, 1))
                  binding!!.toggleButton.setOnClickListener(TagClickListener(this, 2))

                  val manager = FlexboxLayoutManager(binding!!.root.context)
                  if (manager.alignItems != AlignItems.CENTER) {
                     manager.alignItems = AlignItems.CENTER
                  }
                  // Centering on both axes keeps rows of tag chips centered in the flex layout.
                  manager.justifyContent = JustifyContent.CENTER
                  binding!!.recyclerView.layoutManager = manager
                  binding!!.recyclerView.adapter = adapter

                  // Each observer is tied to viewLifecycleOwner, so it stops before onDestroyView
                  // clears binding.
                  viewModel.liveTags.observe(viewLifecycleOwner, UnitFunctionObserver(19, TagSelectionCallback(this, 1)))
                  viewModel.selectionState.observe(viewLifecycleOwner, UnitFunctionObserver(19, TagSelectionCallback(this, 2)))
                  viewModel.tagListState.observe(viewLifecycleOwner, UnitFunctionObserver(19, TagSelectionCallback(this, 3)))
                  return
               }
            }
         }
      }
      // Reached only when one of the lookups above returned null.
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Dropping the binding lets the old views be released while the fragment itself stays alive.
      binding = null
   }
}
