package auth

import android.widget.Button
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** View binding of bottom_sheet_login. */
class LoginBinding {
    lateinit var firstInput: TextInputEditText
    lateinit var loginButton: MaterialButton
    lateinit var secondInput: TextInputEditText
    lateinit var cancelButton: Button
    lateinit var registerButton: MaterialButton
}
