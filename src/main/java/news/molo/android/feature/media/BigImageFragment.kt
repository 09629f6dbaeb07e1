/*
 * Shows a single image, loaded from a URL passed as a navigation argument, under a toolbar.
 * onViewCreated finds the image view and toolbar, throwing with the missing view's resource name
 * if either is absent. It then builds the binding, loads the image with Glide and wires the
 * toolbar's navigation click. The binding lives only until onDestroyView.
 */
package news.molo.android.feature.media

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar

import app.picker.EdgeToEdgeDialogFragment
import app.receiver.ClickDispatcher

import bigimage.BigImageFragmentArgs


import androidx.viewbinding.ViewBindings
import news.molo.android.R

/**
 * BigImageFragment renders a big image.
 */
class BigImageFragment : EdgeToEdgeDialogFragment(R.layout.fragment_big_image) {

    var binding: BigImageBinding? = null
    /**
     * navArgs is lazy; the arguments are first read through args.value when the image is loaded.
     */
    val args = navArgs<BigImageFragmentArgs>()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var id = R.id.big_image
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.big_image)
        if (imageView != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                // The root view has to be a ConstraintLayout
                view as ConstraintLayout
                // Glide shows the same placeholder while loading and on failure, so a bad URL
                // leaves the placeholder in view.
                binding = BigImageBinding(imageView, toolbar)

                // Show image
                Glide.with(requireContext())
                    .load(args.value.imageUrl)
                    .placeholder(R.drawable.event_image_placeholder).error(R.drawable.event_image_placeholder)
                    .into(binding!!.imageView)

                binding!!.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 3))
                return
            }
        }
        // Reached when either lookup fails; id holds the ID of the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
