package app.registration

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.callbacks.ObserverAdapter2
import androidx.viewbinding.ViewBindings as Views
import app.data.remote.DeferredAction
import app.databinding.ProfileSetupBinding
import app.ui.observers.InjectableFragment
import app.util.FragmentScopes
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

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
     * Null while no view exists. Read it through binding, and only while the view is alive.
     */
    var _b: ProfileSetupBinding? = null
    val binding get() = _b
    val viewModel: ProfileSetupViewModel by viewModels()
    val loadingDialog = FragmentScopes.create()

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view. Dropping the binding stops it from holding on to the
        // destroyed view hierarchy.
        _b = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds the layout's views; the first missing one is reported by its resource name.
        var id = 2131296416
        val dropdown = Views.findChildViewById<AutoCompleteTextView>(view, 2131296416)
        if (dropdown != null) {
            id = 2131296417
            val dropdownLayout = Views.findChildViewById<TextInputLayout>(view, 2131296417)
            if (dropdownLayout != null) {
                id = 2131296430
                val button = Views.findChildViewById<MaterialButton>(view, 2131296430)
                if (button != null) {
                    id = 2131296530
                    val firstInput = Views.findChildViewById<TextInputEditText>(view, 2131296530)
                    if (firstInput != null) {
                        id = 2131296531
                        if (Views.findChildViewById<TextInputLayout>(view, 2131296531) != null) {
                            id = 2131296656
                            val secondInput = Views.findChildViewById<TextInputEditText>(view, 2131296656)
                            if (secondInput != null) {
                                id = 2131296657
                                if (Views.findChildViewById<TextInputLayout>(view, 2131296657) != null) {
                                    id = 2131296895
                                    val thirdInput = Views.findChildViewById<TextInputEditText>(view, 2131296895)
                                    if (thirdInput != null) {
                                        id = 2131296896
                                        if (Views.findChildViewById<TextInputLayout>(view, 2131296896) != null) {
                                            id = 2131296933
                                            if (Views.findChildViewById<TextView>(view, 2131296933) != null) {
                                                id = 2131297084
                                                val toolbar = Views.findChildViewById<MaterialToolbar>(view, 2131297084)
                                                if (toolbar != null) {
                                                    id = 2131297107
                                                    val fourthInput = Views.findChildViewById<TextInputEditText>(view, 2131297107)
                                                    if (fourthInput != null) {
                                                        id = 2131297108
                                                        if (Views.findChildViewById<TextInputLayout>(view, 2131297108) != null) {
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
                                                            viewModel.authState.observe(viewLifecycleOwner, ObserverAdapter2(3, RegistrationStateHandler(this, 0)))
                                                            viewModel.resultState.observe(viewLifecycleOwner, ObserverAdapter2(3, RegistrationStateHandler(this, 1)))
                                                            viewModel.areasState.observe(viewLifecycleOwner, ObserverAdapter2(3, RegistrationStateHandler(this, 2)))
                                                            // binding!! cannot throw here because _b was assigned just
                                                            // above.
                                                            binding!!.button.setOnClickListener(RegisterButtonListener(this, 0))
                                                            binding!!.toolbar.setNavigationOnClickListener(RegisterButtonListener(this, 1))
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
