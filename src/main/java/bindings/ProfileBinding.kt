/*
 * Groups the profile form's views as a ViewBinding over rootLayout: text inputs for the names,
 * display name, mail, phone, homepage, area and description, the area's input layout, the photo
 * with its source label, and two buttons. Each is @JvmField, so Java reads it as a plain field.
 */
package bindings

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** View binding of fragment_profile. */
class ProfileBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val descriptionEditText: TextInputEditText,
    @JvmField val areaEditText: TextInputEditText,
    @JvmField val areaInputLayout: TextInputLayout,
    @JvmField val mailEditText: TextInputEditText,
    @JvmField val firstNameEditText: TextInputEditText,
    @JvmField val profileImageView: ImageView,
    @JvmField val lastNameEditText: TextInputEditText,
    @JvmField val homepageEditText: TextInputEditText,
    @JvmField val listItemNewsImageSourceTextView: TextView,
    @JvmField val phoneEditText: TextInputEditText,
    @JvmField val removePhotoButton: Button,
    @JvmField val button: Button,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val displayNameEditText: TextInputEditText
) : ViewBinding {
    /**
     * The ViewBinding root of this form is rootLayout, returned as it stands.
     */
    override fun getRoot() = rootLayout
}
