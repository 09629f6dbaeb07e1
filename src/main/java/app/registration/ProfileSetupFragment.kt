package app.registration

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.callbacks.ObserverAdapter2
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
 * Profile setup screen. The binding exists only between onViewCreated and onDestroyView, so code
 * that touches the views must run inside that window.
 */
class ProfileSetupFragment(
    val email: String,
    val password: String,
    val areaPicker: DeferredAction
) : InjectableFragment(2) {

    /**
     * Null while no view exists. Read it through b, and only while the view is alive.
     */
    var _b: ProfileSetupBinding? = null
    private val b get() = _b
    val vm: ProfileSetupViewModel by viewModels()
    val sco = FragmentScopes.create()
    val viewModel get() = vm
    val binding get() = _b
    val loadingDialog by DispatcherHolder.progressDialog()

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view. Dropping the binding stops it from holding on to the
        // destroyed view hierarchy.
        _b = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds the layout's views; the first missing one is reported by its resource name.
        var id = R.id.city_input
        val dropdown = Views.findChild<AutoCompleteTextView>(view, R.id.city_input)
        if (dropdown != null) {
            id = R.id.city_layout
            val dropdownLayout = Views.findChild<TextInputLayout>(view, R.id.city_layout)
            if (dropdownLayout != null) {
                id = R.id.profile_setup_button
                val button = Views.findChild<MaterialButton>(view, R.id.profile_setup_button)
                if (button != null) {
                    id = R.id.first_name_input
                    val firstInput = Views.findChild<TextInputEditText>(view, R.id.first_name_input)
                    if (firstInput != null) {
                        id = R.id.first_name_layout
                        if (Views.findChild<TextInputLayout>(view, R.id.first_name_layout) != null) {
                            id = R.id.last_name_input
                            val secondInput = Views.findChild<TextInputEditText>(view, R.id.last_name_input)
                            if (secondInput != null) {
                                id = R.id.last_name_layout
                                if (Views.findChild<TextInputLayout>(view, R.id.last_name_layout) != null) {
                                    id = R.id.phone_input
                                    val thirdInput = Views.findChild<TextInputEditText>(view, R.id.phone_input)
                                    if (thirdInput != null) {
                                        id = R.id.phone_layout
                                        if (Views.findChild<TextInputLayout>(view, R.id.phone_layout) != null) {
                                            id = R.id.profile_setup_text
                                            if (Views.findChild<TextView>(view, R.id.profile_setup_text) != null) {
                                                id = R.id.toolbar
                                                val toolbar = Views.findChild<MaterialToolbar>(view, R.id.toolbar)
                                                if (toolbar != null) {
                                                    id = R.id.username_input
                                                    val fourthInput = Views.findChild<TextInputEditText>(view, R.id.username_input)
                                                    if (fourthInput != null) {
                                                        id = R.id.username_layout
                                                        if (Views.findChild<TextInputLayout>(view, R.id.username_layout) != null) {
                                                            // The cast requires the root to be a
                                                            // ConstraintLayout. Layouts and the label are only
                                                            // checked for presence; the binding does not keep
                                                            // them.
                                                            _b = ProfileSetupBinding(
                                                                view as ConstraintLayout, dropdown, dropdownLayout, button,
                                                                firstInput, secondInput, thirdInput, toolbar, fourthInput
                                                            )
                                                            // These observers are bound to viewLifecycleOwner,
                                                            // so they stop when the view is destroyed and never
                                                            // see a null binding.
                                                            vm.authState.observe(viewLifecycleOwner, ObserverAdapter2(3, RegistrationStateHandler(this, 0)))
                                                            vm.resultState.observe(viewLifecycleOwner, ObserverAdapter2(3, RegistrationStateHandler(this, 1)))
                                                            vm.areasState.observe(viewLifecycleOwner, ObserverAdapter2(3, RegistrationStateHandler(this, 2)))
                                                            // b!! cannot throw here because _b was assigned just
                                                            // above.
                                                            b!!.button.setOnClickListener(RegisterButtonListener(this, 0))
                                                            b!!.toolbar.setNavigationOnClickListener(RegisterButtonListener(this, 1))
                                                            // Returning here skips the throw below, which runs
                                                            // only when some lookup returned null.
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
        // id always holds the last lookup tried, so the message names the first view that was
        // missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
