package profile

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import app.util.BrowserUtils
import news.molo.android.core.model.Area
import news.molo.android.core.model.User
import news.molo.android.feature.profile.ProfileFragment
import state.Loaded
import state.CancelAction
import state.Loading
import state.Failed
import app.events.ViewEvent
import com.google.android.material.snackbar.Snackbar

/**
 * Callback of [ProfileFragment]; [type] selects which value it handles.
 */
class ProfileObserver(
    val fragment: ProfileFragment,
    val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(nullableValue: Any?) {
        when (type) {
            0 -> {
                // Type 0 passes the image source text on to imageSourceSubject.
                val value = nullableValue as String

                fragment.profileViewModel.imageSourceSubject.accept(value)
            }
            1 -> {
                val value = nullableValue as Area

                fragment.profileViewModel.areaSubject.accept(value)
            }
            // Types 2 and 3 differ only in the Loaded branch: type 2 fills the form from the
            // loaded user, type 3 reports a finished save.
            2 -> {
                val event = nullableValue as ViewEvent

                val context: Context = fragment.requireContext()
                val dialogBuilder = fragment.dialogBuilder

                when (event) {
                    is Failed -> {
                        // Failed and Loaded call k(false, false) first; Loading
                        // calls showDialog instead.
                        dialogBuilder.dismiss()

                        val action = event.error
                        // Only CancelAction goes to handleCancel; every other action goes to
                        // handleAction.
                        if (action == CancelAction) {
                            BrowserUtils.showDefaultError(context)
                        } else {
                            BrowserUtils.showError(context, action)
                        }
                    }
                    is Loading -> {
                        dialogBuilder.showDialog()
                    }
                    is Loaded -> {
                        dialogBuilder.dismiss()

                        val user = event.data as User
                        // The !! throws if binding is null, so this branch needs the fragment's
                        // view to exist.
                        val binding = fragment.binding!!

                        (binding.firstNameEditText as TextInputEditText).setText(user.firstName)
                        (binding.lastNameEditText as TextInputEditText).setText(user.lastName)
                        (binding.displayNameEditText as TextInputEditText).setText(user.displayName)
                        (binding.descriptionEditText as TextInputEditText).setText(user.description)
                        (binding.phoneEditText as TextInputEditText).setText(user.phone)
                        (binding.mailEditText as TextInputEditText).setText(user.mail)
                        (binding.areaEditText as TextInputEditText).setText(user.area?.name)
                        (binding.homepageEditText as TextInputEditText).setText(user.homepage)

                        // A null image source becomes "", so the subject always receives a value;
                        // type 4 then hides the source label.
                        fragment.profileViewModel.imageSourceSubject.accept(user.imageSource ?: "")

                        // Uses the same drawable 2131165590 that the remove-photo click sets on
                        // profileImageView.
                        Glide.with(fragment.requireContext())
                            .load(user.imageUrl)
                            .centerCrop()
                            .placeholder(2131165590)
                            .into(binding.profileImageView)
                    }
                }
            }
            3 -> {
                val event = nullableValue as ViewEvent

                val context: Context = fragment.requireContext()
                val dialogBuilder = fragment.dialogBuilder

                when (event) {
                    is Failed -> {
                        dialogBuilder.dismiss()

                        val action = event.error
                        if (action == CancelAction) {
                            BrowserUtils.showDefaultError(context)
                        } else {
                            BrowserUtils.showError(context, action)
                        }
                    }
                    is Loading -> {
                        dialogBuilder.showDialog()
                    }
                    is Loaded -> {
                        dialogBuilder.dismiss()

                        val binding = fragment.binding!!

                        // Sends the confirmation text with rootLayout to g3.h_2.g; the form is
                        // left unchanged.
                        Snackbar.make(binding.rootLayout, "Änderungen wurden übernommen", Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            4 -> {
                val value = nullableValue as String

                val binding = fragment.binding!!

                // An empty source hides the label: "" gives GONE, any other text gives VISIBLE.
                binding.listItemNewsImageSourceTextView.visibility = if (value.length > 0) View.VISIBLE else View.GONE

                // The text is set even when the label is hidden.
                fragment.binding!!
                    .listItemNewsImageSourceTextView.text = fragment.getString(2131951904, value)
            }
            else -> {
                // Any type other than 0 to 4 takes the value as an Area and writes only its name.
                val area = nullableValue as Area

                val binding = fragment.binding!!

                (binding.areaEditText as TextInputEditText).setText(area.name)
            }
        }
    }
}
