/*
 * Binds the change-password screen's views: one text input, one button and a toolbar. The root
 * layout is what getRoot returns to ViewBinding callers.
 */
package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** View binding of fragment_change_password. */
class ChangePasswordBinding(
    private val rootView: ConstraintLayout,
    @JvmField val text: TextInputEditText,
    @JvmField val button: MaterialButton,
    @JvmField val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot() = rootView
}
