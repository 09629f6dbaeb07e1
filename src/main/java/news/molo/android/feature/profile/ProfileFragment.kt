/*
 * Drives a profile edit form backed by a ProfileViewModel that is created lazily through a
 * store-owner lazy. A source-choice dialog and a PickVisualMedia launcher are set up at
 * construction, so both outlive any single view. onViewCreated requires twenty-one child views and
 * throws with the id of the first one missing. It keeps fifteen of them in the binding and
 * attaches six click listeners that dispatch on a ProfileClickListener index. It also observes
 * four LiveData streams with the view lifecycle.
 */
package news.molo.android.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import bindings.ProfileBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.bridge.MultiCallback
import app.callbacks.UnitFunctionObserver
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.observers.InjectableFragment
import info.SwitchedProvider
import app.newsfeed.ViewModelOwnerLambda
import app.picker.ImageSourceDialog
import profile.ProfileClickListener
import profile.ProfileObserver
import profile.ProfileProgressDialog
import profile.ProfileViewModel
import net.lorralin.DispatchTask
import util.DateFormatUtil
import androidx.viewbinding.ViewBindings
import kotlin.LazyThreadSafetyMode
import news.molo.android.R

class ProfileFragment : InjectableFragment(8) {

    var _binding: ProfileBinding? = null
    /**
     * The non-null assertion throws NullPointerException outside the span from onViewCreated to
     * onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Typed as ViewModel; the viewModel getter casts it back to ProfileViewModel on each read.
     */
    val viewModelLazy: Lazy<ViewModel>

    init {
        val ownerProducer = SwitchedProvider(this, 19)
        // The NONE mode adds no locking, so this lazy relies on single-thread access from fragment
        // callbacks.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, SwitchedProvider(ownerProducer, 20)) as Lazy<ViewModelStoreOwner>
        // Both owner lambdas and the dispatch task share ownerLazy, so they resolve the same store
        // owner.
        viewModelLazy = DateFormatUtil.createViewModelLazy(
            this,
            ProfileViewModel::class,
            ViewModelOwnerLambda(ownerLazy, 9),
            ViewModelOwnerLambda(ownerLazy, 10),
            DispatchTask(26, this, ownerLazy)
        )
    }

    val disposables = CompositeDisposable()

    /**
     * Created with the fragment, so it survives view recreation; its results are routed to
     * ProfileObserver index 0.
     */
    val imageSourceDialog = ImageSourceDialog(ProfileObserver(this, 0))

    /**
     * Registered as a field initializer, during construction, which the Activity Result API
     * requires before the fragment is created; results go to MultiCallback index 22.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), MultiCallback(this, 22))

    val viewModel: ProfileViewModel
        get() = viewModelLazy.value as ProfileViewModel

    /**
     * Returns the same instance as viewModel.
     */
    val profileViewModel: ProfileViewModel
        get() = viewModel

    /** Asks for the source of the photo (the dialog is kept across view recreation). */
    val backCallback get() = imageSourceDialog

    val progressDialog = ProfileProgressDialog(this)


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so binding throws until the next onViewCreated.
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracks the ID of the child view being looked up, for the error below
        var missingId = R.id.about_input
        // A failed lookup exits the block with missingId naming that view; if save_button is
        // absent, for example, the exception reports R.id.save_button.
        run {
            val descriptionInput = ViewBindings.findChildViewById(view, R.id.about_input) as TextInputEditText? ?: return@run
            missingId = R.id.about_layout
            // The result is discarded: the lookup only enforces that the layout exists, so a
            // missing layout still aborts with its id.
            ViewBindings.findChildViewById(view, R.id.about_layout) as TextInputLayout? ?: return@run
            missingId = R.id.city_input
            val areaInput = ViewBindings.findChildViewById(view, R.id.city_input) as TextInputEditText? ?: return@run
            missingId = R.id.city_layout
            val areaLayout = ViewBindings.findChildViewById(view, R.id.city_layout) as TextInputLayout? ?: return@run
            missingId = R.id.email_input
            val mailInput = ViewBindings.findChildViewById(view, R.id.email_input) as TextInputEditText? ?: return@run
            missingId = R.id.email_layout
            ViewBindings.findChildViewById(view, R.id.email_layout) as TextInputLayout? ?: return@run
            missingId = R.id.first_name_input
            val firstNameInput = ViewBindings.findChildViewById(view, R.id.first_name_input) as TextInputEditText? ?: return@run
            missingId = R.id.first_name_layout
            ViewBindings.findChildViewById(view, R.id.first_name_layout) as TextInputLayout? ?: return@run
            missingId = R.id.profile_image
            val profileImage = ViewBindings.findChildViewById(view, R.id.profile_image) as ImageView? ?: return@run
            missingId = R.id.last_name_input
            val lastNameInput = ViewBindings.findChildViewById(view, R.id.last_name_input) as TextInputEditText? ?: return@run
            missingId = R.id.last_name_layout
            ViewBindings.findChildViewById(view, R.id.last_name_layout) as TextInputLayout? ?: return@run
            missingId = R.id.event_form_link_input
            val homepageInput = ViewBindings.findChildViewById(view, R.id.event_form_link_input) as TextInputEditText? ?: return@run
            missingId = R.id.event_form_link_layout
            ViewBindings.findChildViewById(view, R.id.event_form_link_layout) as TextInputLayout? ?: return@run
            missingId = R.id.image_source
            val imageSourceText = ViewBindings.findChildViewById(view, R.id.image_source) as TextView? ?: return@run
            missingId = R.id.phone_input
            val phoneInput = ViewBindings.findChildViewById(view, R.id.phone_input) as TextInputEditText? ?: return@run
            missingId = R.id.phone_layout
            ViewBindings.findChildViewById(view, R.id.phone_layout) as TextInputLayout? ?: return@run
            missingId = R.id.event_form_add_tag
            val removePhotoButton = ViewBindings.findChildViewById(view, R.id.event_form_add_tag) as Button? ?: return@run
            missingId = R.id.save_button
            val saveButton = ViewBindings.findChildViewById(view, R.id.save_button) as Button? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as MaterialToolbar? ?: return@run
            missingId = R.id.username_input
            val displayNameInput = ViewBindings.findChildViewById(view, R.id.username_input) as TextInputEditText? ?: return@run
            missingId = R.id.username_layout
            ViewBindings.findChildViewById(view, R.id.username_layout) as TextInputLayout? ?: return@run

            // Throws ClassCastException if the root is not a ConstraintLayout, before the binding
            // is stored.
            _binding = ProfileBinding(
                view as ConstraintLayout, descriptionInput, areaInput, areaLayout, mailInput,
                firstNameInput, profileImage, lastNameInput, homepageInput, imageSourceText, phoneInput, removePhotoButton,
                saveButton, toolbar, displayNameInput
            )
            // Uses the local toolbar, which is the same object the binding holds.
            toolbar.setNavigationOnClickListener(ProfileClickListener(this, 2))
            binding.removePhotoButton.setOnClickListener(ProfileClickListener(this, 3))
            binding.profileImageView.setOnClickListener(ProfileClickListener(this, 4))

            binding.areaEditText.setOnClickListener(ProfileClickListener(this, 5))


            binding.listItemNewsImageSourceTextView.setOnClickListener(ProfileClickListener(this, 0))


            binding.button.setOnClickListener(ProfileClickListener(this, 1))
            // Tied to viewLifecycleOwner, so these four observers are removed when the view is
            // destroyed and re-added on the next onViewCreated, leaving one set per view.
            viewModel.userLive.observe(viewLifecycleOwner, UnitFunctionObserver(14, ProfileObserver(this, 2)))
            viewModel.firstNameLive.observe(viewLifecycleOwner, UnitFunctionObserver(14, ProfileObserver(this, 3)))
            viewModel.descriptionLive.observe(viewLifecycleOwner, UnitFunctionObserver(14, ProfileObserver(this, 4)))
            viewModel.areaLive.observe(viewLifecycleOwner, UnitFunctionObserver(14, ProfileObserver(this, 5)))
            return
        }
        // Reached only after a failed lookup; getResourceName turns missingId into its full
        // resource name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
