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
        var id = 2131296416
        val dropdown = Views.findChild<AutoCompleteTextView>(view, 2131296416)
        if (dropdown != null) {
            id = 2131296417
            val dropdownLayout = Views.findChild<TextInputLayout>(view, 2131296417)
            if (dropdownLayout != null) {
                id = 2131296430
                val button = Views.findChild<MaterialButton>(view, 2131296430)
                if (button != null) {
                    id = 2131296530
                    val firstInput = Views.findChild<TextInputEditText>(view, 2131296530)
                    if (firstInput != null) {
                        id = 2131296531
                        if (Views.findChild<TextInputLayout>(view, 2131296531) != null) {
                            id = 2131296656
                            val secondInput = Views.findChild<TextInputEditText>(view, 2131296656)
                            if (secondInput != null) {
                                id = 2131296657
                                if (Views.findChild<TextInputLayout>(view, 2131296657) != null) {
                                    id = 2131296895
                                    val thirdInput = Views.findChild<TextInputEditText>(view, 2131296895)
                                    if (thirdInput != null) {
                                        id = 2131296896
                                        if (Views.findChild<TextInputLayout>(view, 2131296896) != null) {
                                            id = 2131296933
                                            if (Views.findChild<TextView>(view, 2131296933) != null) {
                                                id = 2131297084
                                                val toolbar = Views.findChild<MaterialToolbar>(view, 2131297084)
                                                if (toolbar != null) {
                                                    id = 2131297107
                                                    val fourthInput = Views.findChild<TextInputEditText>(view, 2131297107)
                                                    if (fourthInput != null) {
                                                        id = 2131297108
                                                        if (Views.findChild<TextInputLayout>(view, 2131297108) != null) {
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
                                                            vm.authState.observe(viewLifecycleOwner, UnitFunctionObserver(3, RegistrationStateHandler(this, 0)))
                                                            vm.resultState.observe(viewLifecycleOwner, UnitFunctionObserver(3, RegistrationStateHandler(this, 1)))
                                                            vm.areasState.observe(viewLifecycleOwner, UnitFunctionObserver(3, RegistrationStateHandler(this, 2)))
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
