/*
 * Builds the change-password screen: it looks up the required views in order, wraps some of them
 * in ChangePasswordBinding, and connects the change button, the toolbar navigation and the view
 * model's resetState. Both click listeners are PasswordResetClickListener instances told apart by
 * mode. Mode 0 reads the password from this fragment's _binding and pushes the outcome into the
 * view model, whose resetState this fragment observes. The view model comes from viewModels(), so
 * it and its token survive view recreation, while _binding is cleared in onDestroyView.
 */
package passwordreset

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.adapter.ScreenCallbackLambda
import app.callbacks.ObserverAdapter
import app.core.Views
import app.databinding.ChangePasswordBinding
import app.ui.base.BaseFragment
import app.util.FragmentScopes
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import news.molo.android.R

class ChangePasswordFragment : BaseFragment(1) {

    /**
     * Set in onViewCreated and nulled in onDestroyView; PasswordResetClickListener reads it with
     * !!, which holds because clicks can only arrive while the view exists.
     */
    var _binding: ChangePasswordBinding? = null
    /**
     * This getter is private, so code outside this class reads _binding directly.
     */
    private val binding get() = _binding
    val viewModel: ResetPasswordViewModel by viewModels()
    val loadingDialog = FragmentScopes.create()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the layout's views; the first missing one is reported by its resource name.
        var id = R.id.tune_code
        // The field bound as the password input is the view with ID tune_code.
        val passwordInput = Views.findChild<TextInputEditText>(view, R.id.tune_code)
        if (passwordInput != null) {
            id = R.id.password_layout
            if (Views.findChild<TextInputLayout>(view, R.id.password_layout) != null) {
                id = R.id.repeat_password_input
                // repeat_password_input and both layouts are only checked for presence; the
                // binding receives just passwordInput, button and toolbar.
                if (Views.findChild<TextInputEditText>(view, R.id.repeat_password_input) != null) {
                    id = R.id.repeat_password_layout
                    if (Views.findChild<TextInputLayout>(view, R.id.repeat_password_layout) != null) {
                        id = R.id.change_password_button
                        val button = Views.findChild<MaterialButton>(view, R.id.change_password_button)
                        if (button != null) {
                            id = R.id.change_password_text
                            if (Views.findChild<TextView>(view, R.id.change_password_text) != null) {
                                id = R.id.toolbar
                                val toolbar = Views.findChild<MaterialToolbar>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    // The root is cast to ConstraintLayout; a root of another type
                                    // throws ClassCastException here rather than the
                                    // NullPointerException below.
                                    _binding = ChangePasswordBinding(view as ConstraintLayout, passwordInput, button, toolbar)
                                    // Mode 0 starts the reset request; mode 1, like any value
                                    // other than 0, navigates back.
                                    button.setOnClickListener(PasswordResetClickListener(this, 0))
                                    binding!!.toolbar.setNavigationOnClickListener(PasswordResetClickListener(this, 1))
                                    // Observing with viewLifecycleOwner removes the observer with
                                    // the view and re-delivers the latest reset result to each new
                                    // view.
                                    viewModel.resetState.observe(viewLifecycleOwner, ObserverAdapter(3, ScreenCallbackLambda(this, 2) as kotlin.jvm.functions.Function1<Any?, Any?>))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id names the view that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
