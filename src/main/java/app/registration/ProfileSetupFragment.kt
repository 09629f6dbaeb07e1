/*
 * Builds the profile-setup screen once its view exists: it looks up each required child view in a
 * fixed order, wraps them in a ProfileSetupBinding, then connects three LiveData streams and two
 * click listeners of the view model to handlers that each receive this fragment. The
 * ProfileSetupViewModel comes from viewModels(), so it outlives view recreation. _binding is
 * cleared in onDestroyView and rebuilt in the next onViewCreated. Observers are tied to
 * viewLifecycleOwner, so they stop with the view rather than with the fragment.
 */
package app.registration

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.callbacks.UnitFunctionObserver
import app.core.Views
import app.data.remote.DeferredAction
import app.databinding.ProfileSetupBinding
import app.ui.observers.InjectableFragment
import app.util.FragmentScopes
import delegates.DispatcherHolder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import news.molo.android.R

/**
 * Holds the email, password and a DeferredAction as public read-only properties, set once at
 * construction.
 */
class ProfileSetupFragment(
    val email: String,
    val password: String,
    val finishRegistration: DeferredAction
) : InjectableFragment(2) {

    /**
     * Null while no view exists. Read it through binding, and only while the view is alive.
     */
    var _binding: ProfileSetupBinding? = null
    /**
     * Scoped to this fragment by the viewModels() delegate, so the same instance survives
     * configuration changes; because LiveData re-delivers its latest value, re-observing in each
     * onViewCreated shows the current state again.
     */
    val viewModel: ProfileSetupViewModel by viewModels()
    val loadingDialogFragment = FragmentScopes.create()
    /**
     * Returns the nullable field unchanged, so each caller must supply its own !!.
     */
    val binding get() = _binding
    /**
     * A delegated property, so each read goes through the delegate that
     * DispatcherHolder.progressDialog() returns.
     */
    val loadingDialog by DispatcherHolder.progressDialog()

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be freed while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds the layout's views; the first missing one is reported by its resource name.
        var id = R.id.city_input
        val cityInput = Views.findChild<AutoCompleteTextView>(view, R.id.city_input)
        if (cityInput != null) {
            id = R.id.city_layout
            val cityLayout = Views.findChild<TextInputLayout>(view, R.id.city_layout)
            if (cityLayout != null) {
                id = R.id.profile_setup_button
                val button = Views.findChild<MaterialButton>(view, R.id.profile_setup_button)
                if (button != null) {
                    id = R.id.first_name_input
                    val firstNameInput = Views.findChild<TextInputEditText>(view, R.id.first_name_input)
                    if (firstNameInput != null) {
                        id = R.id.first_name_layout
                        // first_name_layout, last_name_layout, phone_layout, profile_setup_text
                        // and username_layout are only checked for presence; of the layouts, only
                        // cityLayout is passed into the binding.
                        if (Views.findChild<TextInputLayout>(view, R.id.first_name_layout) != null) {
                            id = R.id.last_name_input
                            val lastNameInput = Views.findChild<TextInputEditText>(view, R.id.last_name_input)
                            if (lastNameInput != null) {
                                id = R.id.last_name_layout
                                if (Views.findChild<TextInputLayout>(view, R.id.last_name_layout) != null) {
                                    id = R.id.phone_input
                                    val phoneInput = Views.findChild<TextInputEditText>(view, R.id.phone_input)
                                    if (phoneInput != null) {
                                        id = R.id.phone_layout
                                        if (Views.findChild<TextInputLayout>(view, R.id.phone_layout) != null) {
                                            id = R.id.profile_setup_text
                                            if (Views.findChild<TextView>(view, R.id.profile_setup_text) != null) {
                                                id = R.id.toolbar
                                                val toolbar = Views.findChild<MaterialToolbar>(view, R.id.toolbar)
                                                if (toolbar != null) {
                                                    id = R.id.username_input
                                                    // The view with ID username_input is held under the
                                                    // name displayNameInput.
                                                    val displayNameInput = Views.findChild<TextInputEditText>(view, R.id.username_input)
                                                    if (displayNameInput != null) {
                                                        id = R.id.username_layout
                                                        if (Views.findChild<TextInputLayout>(view, R.id.username_layout) != null) {
                                                            // The root is cast to ConstraintLayout; a root of
                                                            // another type throws ClassCastException here
                                                            // instead of the NullPointerException below.
                                                            _binding = ProfileSetupBinding(
                                                                view as ConstraintLayout, cityInput, cityLayout, button,
                                                                firstNameInput, lastNameInput, phoneInput, toolbar, displayNameInput
                                                            )
                                                            // Each stream gets its own RegistrationStateHandler
                                                            // built with this fragment and a distinct number, 0,
                                                            // 1 or 2; with viewLifecycleOwner, these observers
                                                            // are removed when the view is destroyed, so
                                                            // recreated views do not stack duplicates.
                                                            viewModel.authState.observe(viewLifecycleOwner, UnitFunctionObserver(3, RegistrationStateHandler(this, 0)))
                                                            viewModel.resultState.observe(viewLifecycleOwner, UnitFunctionObserver(3, RegistrationStateHandler(this, 1)))
                                                            viewModel.areasState.observe(viewLifecycleOwner, UnitFunctionObserver(3, RegistrationStateHandler(this, 2)))
                                                            // binding!! cannot fail here because _binding was
                                                            // assigned just above; the two listeners differ only
                                                            // by the number 0 or 1.
                                                            binding!!.button.setOnClickListener(RegisterButtonListener(this, 0))
                                                            binding!!.toolbar.setNavigationOnClickListener(RegisterButtonListener(this, 1))
                                                            // Returning here skips the throw, which is reached
                                                            // only when one of the lookups above returned null.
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
        // getResourceName turns the integer ID into its readable package:type/name form for the
        // message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
