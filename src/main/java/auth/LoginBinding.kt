/*
 * Plain holder of the login sheet's views, filled in after construction.
 */
package auth

import android.widget.Button
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** View binding of bottom_sheet_login. */
class LoginBinding {
    /**
     * Each lateinit field throws UninitializedPropertyAccessException if it is read before being
     * set.
     */
    lateinit var emailInput: TextInputEditText
    lateinit var loginButton: MaterialButton
    lateinit var passwordInput: TextInputEditText
    lateinit var passwordResetButton: Button
    lateinit var registerButton: MaterialButton
}
