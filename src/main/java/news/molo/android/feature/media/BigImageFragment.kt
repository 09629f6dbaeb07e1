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

/**
 * BigImageFragment renders a big image.
 */
class BigImageFragment : EdgeToEdgeDialogFragment(2131492920) {

    /**
     * Holds the views only between onViewCreated and onDestroyView. The binding!! uses depend on
     * that.
     */
    var binding: BigImageBinding? = null
    /**
     * Navigation arguments are read on the first access to value, which fails if the fragment has
     * no arguments.
     */
    val args = navArgs<BigImageFragmentArgs>()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // id tracks the lookup in progress so the exception names the missing view.
        var id = 2131296635
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131296635)
        if (imageView != null) {
            id = 2131297084
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131297084)
            if (toolbar != null) {
                // The root view has to be a ConstraintLayout
                view as ConstraintLayout
                // Assigned only after both views are found.
                binding = BigImageBinding(imageView, toolbar)

                // Show image
                Glide.with(requireContext())
                    .load(args.value.imageUrl)
                    .placeholder(2131165587).error(2131165587)
                    .into(binding!!.imageView as ImageView)

                (binding!!.toolbar as MaterialToolbar).setNavigationOnClickListener(ClickDispatcher(this, 3))
                // Skips the missing-view exception once setup has succeeded.
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
