package news.molo.android.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings as ViewLookup
import io.reactivex.rxjava3.disposables.CompositeDisposable
import bindings.ArticleEditBinding
import app.bridge.MultiCallback
import app.callbacks.ObserverAdapter2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.observers.InjectableFragment
import app.picker.ImageSourceDialog
import app.util.FragmentScopes
import profile.ProfileClickListener
import profile.ProfileObserver
import profile.ProfileViewModel

/**
 * Profile editing screen. Its view model is created on the first read of viewModel, not at
 * construction.
 */
class ProfileFragment : InjectableFragment(8) {

    var _binding: ArticleEditBinding? = null
    val binding get() = _binding

    val viewModel: ProfileViewModel by viewModels()

    val disposables = CompositeDisposable()

    /**
     * Created with the fragment and kept across view recreation, unlike _binding.
     */
    val backCallback = ImageSourceDialog(ProfileObserver(this, 0))
    val dialogBuilder = FragmentScopes.create()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches CREATED. Registering later throws IllegalStateException.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), MultiCallback(this, 22))

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding would otherwise hold destroyed views while the fragment lives on.
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracks the ID of the child view being looked up, for the error below
        var missingId = 2131296385
        // Each lookup that finds nothing leaves the block and reaches the throw, where missingId
        // names the missing view.
        run {
            val firstInput = ViewLookup.findChildViewById<TextInputEditText>(view, 2131296385) ?: return@run
            missingId = 2131296386
            // This layout is only checked for presence and not kept, but a missing one still
            // throws below.
            ViewLookup.findChildViewById<TextInputLayout>(view, 2131296386) ?: return@run
            missingId = 2131296416
            val secondInput = ViewLookup.findChildViewById<TextInputEditText>(view, 2131296416) ?: return@run
            missingId = 2131296417
            val secondInputLayout = ViewLookup.findChildViewById<TextInputLayout>(view, 2131296417) ?: return@run
            missingId = 2131296511
            val thirdInput = ViewLookup.findChildViewById<TextInputEditText>(view, 2131296511) ?: return@run
            missingId = 2131296512
            ViewLookup.findChildViewById<TextInputLayout>(view, 2131296512) ?: return@run
            missingId = 2131296530
            val fourthInput = ViewLookup.findChildViewById<TextInputEditText>(view, 2131296530) ?: return@run
            missingId = 2131296531
            ViewLookup.findChildViewById<TextInputLayout>(view, 2131296531) ?: return@run
            missingId = 2131296639
            val imageView = ViewLookup.findChildViewById<ImageView>(view, 2131296639) ?: return@run
            missingId = 2131296656
            val fifthInput = ViewLookup.findChildViewById<TextInputEditText>(view, 2131296656) ?: return@run
            missingId = 2131296657
            ViewLookup.findChildViewById<TextInputLayout>(view, 2131296657) ?: return@run
            missingId = 2131296666
            val sixthInput = ViewLookup.findChildViewById<TextInputEditText>(view, 2131296666) ?: return@run
            missingId = 2131296667
            ViewLookup.findChildViewById<TextInputLayout>(view, 2131296667) ?: return@run
            missingId = 2131296700
            val textView = ViewLookup.findChildViewById<TextView>(view, 2131296700) ?: return@run
            missingId = 2131296895
            val seventhInput = ViewLookup.findChildViewById<TextInputEditText>(view, 2131296895) ?: return@run
            missingId = 2131296896
            ViewLookup.findChildViewById<TextInputLayout>(view, 2131296896) ?: return@run
            missingId = 2131296936
            val firstButton = ViewLookup.findChildViewById<Button>(view, 2131296936) ?: return@run
            missingId = 2131296956
            val secondButton = ViewLookup.findChildViewById<Button>(view, 2131296956) ?: return@run
            missingId = 2131297084
            val toolbar = ViewLookup.findChildViewById<MaterialToolbar>(view, 2131297084) ?: return@run
            missingId = 2131297107
            val eighthInput = ViewLookup.findChildViewById<TextInputEditText>(view, 2131297107) ?: return@run
            missingId = 2131297108
            ViewLookup.findChildViewById<TextInputLayout>(view, 2131297108) ?: return@run

            // Built only after every lookup succeeds. The root cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            _binding = ArticleEditBinding(
                view as ConstraintLayout, firstInput, secondInput, secondInputLayout, thirdInput,
                fourthInput, imageView, fifthInput, sixthInput, textView, seventhInput, firstButton,
                secondButton, toolbar, eighthInput
            )
            // Listeners are set after _binding is assigned, because binding throws while it is
            // null.
            toolbar.setNavigationOnClickListener(ProfileClickListener(this, 2))
            binding!!.removePhotoButton.setOnClickListener(ProfileClickListener(this, 3))
            binding!!.profileImageView.setOnClickListener(ProfileClickListener(this, 4))

            binding!!.areaEditText.setOnClickListener(ProfileClickListener(this, 5))


            binding!!.listItemNewsImageSourceTextView.setOnClickListener(ProfileClickListener(this, 0))


            binding!!.button.setOnClickListener(ProfileClickListener(this, 1))
            // All four observers use viewLifecycleOwner, so they stop before onDestroyView nulls
            // _binding.
            viewModel.userLive.observe(viewLifecycleOwner, ObserverAdapter2(14, ProfileObserver(this, 2)))
            viewModel.firstNameLive.observe(viewLifecycleOwner, ObserverAdapter2(14, ProfileObserver(this, 3)))
            viewModel.descriptionLive.observe(viewLifecycleOwner, ObserverAdapter2(14, ProfileObserver(this, 4)))
            viewModel.areaLive.observe(viewLifecycleOwner, ObserverAdapter2(14, ProfileObserver(this, 5)))
            // The normal path returns here and skips the throw.
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
