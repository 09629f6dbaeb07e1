/*
 * Shows a login form in a bottom sheet. It checks that the required views exist, keeps the input
 * fields and buttons in a holder, and sends toolbar navigation and the three button clicks to
 * LoginClickHandler under indices 0 to 3. A loginResult stream from the view model is observed for
 * the lifetime of the view and goes to a numbered callback. The holder is set in onViewCreated and
 * cleared in onDestroyView.
 */
package news.molo.android.feature.auth.login

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels

import app.adapter.ScreenCallbackLambda
import auth.BaseBottomSheet
import auth.LoginClickHandler
import auth.LoginViewModel
import androidx.viewbinding.ViewBindings
import auth.LoginBinding
import app.callbacks.ObserverAdapter
import delegates.dialogDelegate

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import news.molo.android.R

/**
 * onLoggedIn defaults to an empty lambda, so callers can omit it and calling it is then a no-op.
 */
class LoginBottomSheet(
    val onLoggedIn: () -> Any? = {}
) : BaseBottomSheet(0) {

    // This is non-null only between the end of the lookups in onViewCreated and onDestroyView.
    var binding: LoginBinding? = null
    // The view model is created on first access and lives as long as this bottom sheet.
    val viewModel: LoginViewModel by viewModels()
    val progressDialog = dialogDelegate()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base sheet's setup runs before any lookup or listener here.
        super.onViewCreated(view, savedInstanceState)

        // look up the required child views; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val emailInput = ViewBindings.findChildViewById(view, R.id.email_input) as TextInputEditText?
            ?: missingView(R.id.email_input)
        // The two TextInputLayout lookups only check that the views are present, and their results
        // are not kept.
        ViewBindings.findChildViewById(view, R.id.email_layout) as TextInputLayout?
            ?: missingView(R.id.email_layout)
        val loginButton = ViewBindings.findChildViewById(view, R.id.login_button) as MaterialButton?
            ?: missingView(R.id.login_button)
        val passwordInput = ViewBindings.findChildViewById(view, R.id.tune_code) as TextInputEditText?
            ?: missingView(R.id.tune_code)
        ViewBindings.findChildViewById(view, R.id.password_layout) as TextInputLayout?
            ?: missingView(R.id.password_layout)
        val passwordResetButton = ViewBindings.findChildViewById(view, R.id.password_reset_button) as Button?
            ?: missingView(R.id.password_reset_button)
        val registerButton = ViewBindings.findChildViewById(view, R.id.register_button) as MaterialButton?
            ?: missingView(R.id.register_button)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as MaterialToolbar?
            ?: missingView(R.id.toolbar)

        // the root view must be a ConstraintLayout
        view as ConstraintLayout
        // The toolbar is not stored in the holder. It is used only through the local variable
        // below.
        val views = LoginBinding()
        views.emailInput = emailInput
        views.loginButton = loginButton
        views.passwordInput = passwordInput
        views.passwordResetButton = passwordResetButton
        views.registerButton = registerButton
        binding = views

        // Setup click listener
        toolbar.setNavigationOnClickListener(
            LoginClickHandler(this, 0)
        )

        // Each button gets its own handler index: 1 for login, 2 for password reset, 3 for
        // register.
        binding!!.loginButton.setOnClickListener(
            LoginClickHandler(this, 1)
        )

        binding!!.passwordResetButton.setOnClickListener(
            LoginClickHandler(this, 2)
        )

        binding!!.registerButton.setOnClickListener(
            LoginClickHandler(this, 3)
        )

        // Observe login result state
        viewModel.loginResult.observe(
            viewLifecycleOwner,
            ObserverAdapter(2, ScreenCallbackLambda(this, 1) as kotlin.jvm.functions.Function1<Any?, Any?>)
        )
    }
}
