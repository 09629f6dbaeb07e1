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

/**
 * Bottom sheet with two buttons. A missing child view throws with its resource name.
 */
class ContentCreationBottomSheet : LayoutInflatingFragment(R.layout.fragment_content_creation) {

	private var binding: ContentCreationBinding? = null
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Dropped here so the binding does not outlive the view.
		binding = null
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
		
		val firstButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296452)
			?: throw missingView(2131296452)
		val secondButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296453)
			?: throw missingView(2131296453)
		// Looked up only to enforce that the drag handle is present.
		ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131296498)
			?: throw missingView(2131296498)
		// The root of the layout has to be a ConstraintLayout
		view as ConstraintLayout
		
		binding = ContentCreationBinding(firstButton, secondButton)
		
		// Both buttons use the same listener class, told apart by 0 and 1.
		firstButton.setOnClickListener(ContentCreationClickListener(this, 0))
		
		(binding!!.secondButton as MaterialButton).setOnClickListener(ContentCreationClickListener(this, 1))
	}
}
