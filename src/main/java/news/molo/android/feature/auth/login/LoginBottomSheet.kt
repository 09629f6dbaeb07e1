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
import androidx.viewbinding.ViewBindings as ViewLookup
import auth.LoginBinding as DependencyContainer
import app.callbacks.ObserverAdapter
import delegates.dialogDelegate as provideStateStore

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * onLoggedIn defaults to a no-op, so the sheet works without a caller-supplied callback.
 */
class LoginBottomSheet(
    val onLoggedIn: () -> Any? = {}
) : BaseBottomSheet(0) {

    // Non-null only between onViewCreated and onDestroyView.
    var binding: DependencyContainer? = null
    val viewModel: LoginViewModel by viewModels()
    val stateStore = provideStateStore()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps views from outliving the sheet's view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base sheet runs its own setup before these lookups.
        super.onViewCreated(view, savedInstanceState)

        // look up the required child views; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val firstInput = ViewLookup.findChildViewById(view, 2131296511) as TextInputEditText?
            ?: missingView(2131296511)
        // Looked up only to require that the layout is present; the result is not kept.
        ViewLookup.findChildViewById(view, 2131296512) as TextInputLayout?
            ?: missingView(2131296512)
        val loginButton = ViewLookup.findChildViewById(view, 2131296738) as MaterialButton?
            ?: missingView(2131296738)
        val secondInput = ViewLookup.findChildViewById(view, 2131296887) as TextInputEditText?
            ?: missingView(2131296887)
        // Same presence check as the first TextInputLayout; the result is discarded.
        ViewLookup.findChildViewById(view, 2131296888) as TextInputLayout?
            ?: missingView(2131296888)
        val cancelButton = ViewLookup.findChildViewById(view, 2131296889) as Button?
            ?: missingView(2131296889)
        val registerButton = ViewLookup.findChildViewById(view, 2131296935) as MaterialButton?
            ?: missingView(2131296935)
        // The toolbar is not stored in the binding, so it is used through this local only.
        val toolbar = ViewLookup.findChildViewById(view, 2131297084) as MaterialToolbar?
            ?: missingView(2131297084)

        // the root view must be a ConstraintLayout
        view as ConstraintLayout
        // Assigned only after every lookup succeeds, so a missing view leaves binding null.
        val views = DependencyContainer()
        views.firstInput = firstInput
        views.loginButton = loginButton
        views.secondInput = secondInput
        views.cancelButton = cancelButton
        views.registerButton = registerButton
        binding = views

        // Setup click listener
        toolbar.setNavigationOnClickListener(
            LoginClickHandler(this, 0)
        )

        binding!!.loginButton.setOnClickListener(
            LoginClickHandler(this, 1)
        )

        binding!!.cancelButton.setOnClickListener(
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
