/*
 * Shows a sheet with two creation buttons and checks that they and the drag handle exist. Each
 * button is wired to a ContentCreationClickListener built with 0 for the article button and 1 for
 * the event button. The binding is kept only until onDestroyView.
 */
package news.molo.android.feature.creation

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ContentCreationBinding
import app.creation.ContentCreationClickListener
import app.picker.LayoutInflatingFragment
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import news.molo.android.R

class ContentCreationBottomSheet : LayoutInflatingFragment(R.layout.fragment_content_creation) {

	private var binding: ContentCreationBinding? = null
	
	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
		
		val articleButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.creation_article_button)
			?: throw missingView(R.id.creation_article_button)
		val eventButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.creation_event_button)
			?: throw missingView(R.id.creation_event_button)
		// The drag handle must exist, but it is not kept in the binding.
		ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, R.id.creation_drag_handle)
			?: throw missingView(R.id.creation_drag_handle)
		// The root of the layout has to be a ConstraintLayout
		view as ConstraintLayout
		
		binding = ContentCreationBinding(articleButton, eventButton)
		
		articleButton.setOnClickListener(ContentCreationClickListener(this, 0))
		
		// secondButton is the event button passed to the binding above, so this is the same view
		// as eventButton.
		binding!!.secondButton.setOnClickListener(ContentCreationClickListener(this, 1))
	}
}
