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
import androidx.viewbinding.ViewBindings as ViewLookup
import kotlin.LazyThreadSafetyMode

/**
 * Profile editing screen. Its view model is created on the first read of viewModel, not at
 * construction.
 */
class ProfileFragment : InjectableFragment(8) {

    var _binding: ProfileBinding? = null
    val binding get() = _binding!!

    val viewModelLazy: Lazy<ViewModel>

    init {
        val ownerProducer = SwitchedProvider(this, 19)
        // NONE does no locking, so the owner must be resolved on a single thread.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, SwitchedProvider(ownerProducer, 20)) as Lazy<ViewModelStoreOwner>
        viewModelLazy = DateFormatUtil.createViewModelLazy(
            this,
            ProfileViewModel::class,
            ViewModelOwnerLambda(ownerLazy, 9),
            ViewModelOwnerLambda(ownerLazy, 10),
            DispatchTask(26, this, ownerLazy)
        )
    }

    val dispatcherProvider = CompositeDisposable()

    /**
     * Created with the fragment and kept across view recreation, unlike _binding.
     */
    val imageSourceDialog = ImageSourceDialog(ProfileObserver(this, 0))

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches CREATED. Registering later throws IllegalStateException.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), MultiCallback(this, 22))

    /**
     * The first read builds the view model through viewModelLazy; later reads return the same
     * instance.
     */
    val viewModel: ProfileViewModel
        get() = viewModelLazy.value as ProfileViewModel

    val profileViewModel: ProfileViewModel
        get() = viewModel

    /** Asks for the source of the photo (the dialog is kept across view recreation). */
    val backCallback get() = imageSourceDialog

    val dialogBuilder = ProfileProgressDialog(this)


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
            val firstInput = ViewLookup.findChildViewById(view, 2131296385) as TextInputEditText? ?: return@run
            missingId = 2131296386
            // This layout is only checked for presence and not kept, but a missing one still
            // throws below.
            ViewLookup.findChildViewById(view, 2131296386) as TextInputLayout? ?: return@run
            missingId = 2131296416
            val secondInput = ViewLookup.findChildViewById(view, 2131296416) as TextInputEditText? ?: return@run
            missingId = 2131296417
            val secondInputLayout = ViewLookup.findChildViewById(view, 2131296417) as TextInputLayout? ?: return@run
            missingId = 2131296511
            val thirdInput = ViewLookup.findChildViewById(view, 2131296511) as TextInputEditText? ?: return@run
            missingId = 2131296512
            ViewLookup.findChildViewById(view, 2131296512) as TextInputLayout? ?: return@run
            missingId = 2131296530
            val fourthInput = ViewLookup.findChildViewById(view, 2131296530) as TextInputEditText? ?: return@run
            missingId = 2131296531
            ViewLookup.findChildViewById(view, 2131296531) as TextInputLayout? ?: return@run
            missingId = 2131296639
            val imageView = ViewLookup.findChildViewById(view, 2131296639) as ImageView? ?: return@run
            missingId = 2131296656
            val fifthInput = ViewLookup.findChildViewById(view, 2131296656) as TextInputEditText? ?: return@run
            missingId = 2131296657
            ViewLookup.findChildViewById(view, 2131296657) as TextInputLayout? ?: return@run
            missingId = 2131296666
            val sixthInput = ViewLookup.findChildViewById(view, 2131296666) as TextInputEditText? ?: return@run
            missingId = 2131296667
            ViewLookup.findChildViewById(view, 2131296667) as TextInputLayout? ?: return@run
            missingId = 2131296700
            val textView = ViewLookup.findChildViewById(view, 2131296700) as TextView? ?: return@run
            missingId = 2131296895
            val seventhInput = ViewLookup.findChildViewById(view, 2131296895) as TextInputEditText? ?: return@run
            missingId = 2131296896
            ViewLookup.findChildViewById(view, 2131296896) as TextInputLayout? ?: return@run
            missingId = 2131296936
            val firstButton = ViewLookup.findChildViewById(view, 2131296936) as Button? ?: return@run
            missingId = 2131296956
            val secondButton = ViewLookup.findChildViewById(view, 2131296956) as Button? ?: return@run
            missingId = 2131297084
            val toolbar = ViewLookup.findChildViewById(view, 2131297084) as MaterialToolbar? ?: return@run
            missingId = 2131297107
            val eighthInput = ViewLookup.findChildViewById(view, 2131297107) as TextInputEditText? ?: return@run
            missingId = 2131297108
            ViewLookup.findChildViewById(view, 2131297108) as TextInputLayout? ?: return@run

            // Built only after every lookup succeeds. The root cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            _binding = ProfileBinding(
                view as ConstraintLayout, firstInput, secondInput, secondInputLayout, thirdInput,
                fourthInput, imageView, fifthInput, sixthInput, textView, seventhInput, firstButton,
                secondButton, toolbar, eighthInput
            )
            // Listeners are set after _binding is assigned, because binding throws while it is
            // null.
            toolbar.setNavigationOnClickListener(ProfileClickListener(this, 2))
            (binding.removePhotoButton as Button).setOnClickListener(ProfileClickListener(this, 3))
            binding.profileImageView.setOnClickListener(ProfileClickListener(this, 4))

            (binding.areaEditText as TextInputEditText).setOnClickListener(ProfileClickListener(this, 5))


            binding.listItemNewsImageSourceTextView.setOnClickListener(ProfileClickListener(this, 0))


            (binding.button as Button).setOnClickListener(ProfileClickListener(this, 1))
            // All four observers use viewLifecycleOwner, so they stop before onDestroyView nulls
            // _binding.
            viewModel.userLive.observe(viewLifecycleOwner, UnitFunctionObserver(14, ProfileObserver(this, 2)))
            viewModel.firstNameLive.observe(viewLifecycleOwner, UnitFunctionObserver(14, ProfileObserver(this, 3)))
            viewModel.descriptionLive.observe(viewLifecycleOwner, UnitFunctionObserver(14, ProfileObserver(this, 4)))
            viewModel.areaLive.observe(viewLifecycleOwner, UnitFunctionObserver(14, ProfileObserver(this, 5)))
            // The normal path returns here and skips the throw.
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
