/*
 * Looks up the input and button in onViewCreated, sends the click to requestReset and the toolbar
 * to navigateBack, and observes resetState. onDestroyView drops both view references.
 */
package passwordreset

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.adapter.ScreenCallbackLambda
import app.callbacks.ObserverAdapter
import app.ui.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import news.molo.android.R

/**
 * Asks for a password reset mail (opened from the login sheet): the typed e-mail goes to the view
 * model on send, and its result shows here. The views are held only while the view exists.
 */
class RequestPasswordResetFragment : BaseFragment(2) {

    val viewModel: RequestPasswordResetViewModel by viewModels()
    var emailInput: TextInputEditText? = null
    var sendButton: MaterialButton? = null

    /**
     * The fragment can outlive its view, so the references are cleared here. The !! uses in the
     * click listener rely on that listener running only while the view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emailInput = null
        sendButton = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailInput = view.findViewById(R.id.reset_email_input)
        sendButton = view.findViewById(R.id.reset_send_button)
        sendButton!!.setOnClickListener { viewModel.requestReset(emailInput!!.text.toString()) }
        view.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { navigateBack() }
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. A new view
        // receives the latest resetState value again, so a result already shown appears once more.
        viewModel.resetState.observe(viewLifecycleOwner, ObserverAdapter(3, ScreenCallbackLambda(this, 3) as kotlin.jvm.functions.Function1<Any?, Any?>))
    }
}
