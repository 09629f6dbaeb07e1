/*
 * Receives values for the profile screen and routes them by type. Types 0 and 1 store an image
 * source or an area in the view model's relays. Types 4 and the default write an image source or
 * an area onto views. Types 2 and 3 take a ViewEvent: Loading shows the progress dialog, and
 * Failed shows an error. Each branch casts the untyped value, so a value of the wrong type throws
 * ClassCastException.
 */
package profile

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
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
import news.molo.android.R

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
                val value = nullableValue as String

                fragment.profileViewModel.imageSourceSubject.accept(value)
            }
            1 -> {
                val value = nullableValue as Area

                // The save click reads areaSubject as the area to send, so this value goes out
                // with the next update request.
                fragment.profileViewModel.areaSubject.accept(value)
            }
            // Types 2 and 3 differ only in the Loaded branch: type 2 fills the form from the
            // loaded user, type 3 reports a finished save.
            2 -> {
                val event = nullableValue as ViewEvent

                // requireContext throws IllegalStateException if the fragment is not attached when
                // the event arrives.
                val context: Context = fragment.requireContext()
                val progressDialog = fragment.progressDialog

                when (event) {
                    is Failed -> {
                        // Failed and Loaded dismiss the dialog first; Loading
                        // calls showDialog instead.
                        progressDialog.dismiss()

                        val action = event.error
                        // Only CancelAction gets the default error; every other action is shown
                        // through showError.
                        if (action == CancelAction) {
                            BrowserUtils.showDefaultError(context)
                        } else {
                            BrowserUtils.showError(context, action)
                        }
                    }
                    is Loading -> {
                        progressDialog.showDialog()
                    }
                    is Loaded -> {
                        progressDialog.dismiss()

                        // The Loaded data is cast to User, so a Loaded event carrying anything
                        // else throws ClassCastException.
                        val user = event.data as User
                        val binding = fragment.binding!!

                        binding.firstNameEditText.setText(user.firstName)
                        binding.lastNameEditText.setText(user.lastName)
                        binding.displayNameEditText.setText(user.displayName)
                        binding.descriptionEditText.setText(user.description)
                        binding.phoneEditText.setText(user.phone)
                        binding.mailEditText.setText(user.mail)
                        // A user without an area passes null to setText, which leaves the field
                        // empty.
                        binding.areaEditText.setText(user.area?.name)
                        binding.homepageEditText.setText(user.homepage)

                        // A missing image source is stored as an empty string, because the relay
                        // cannot hold null; the save click turns that empty string back into null.
                        fragment.profileViewModel.imageSourceSubject.accept(user.imageSource ?: "")

                        // Uses the same drawable R.drawable.profile_placeholder that the remove-photo click sets on
                        // profileImageView.
                        Glide.with(fragment.requireContext())
                            .load(user.imageUrl)
                            .centerCrop()
                            .placeholder(R.drawable.profile_placeholder)
                            .into(binding.profileImageView)
                    }
                }
            }
            3 -> {
                val event = nullableValue as ViewEvent

                val context: Context = fragment.requireContext()
                val progressDialog = fragment.progressDialog

                when (event) {
                    is Failed -> {
                        progressDialog.dismiss()

                        val action = event.error
                        if (action == CancelAction) {
                            BrowserUtils.showDefaultError(context)
                        } else {
                            BrowserUtils.showError(context, action)
                        }
                    }
                    is Loading -> {
                        progressDialog.showDialog()
                    }
                    is Loaded -> {
                        progressDialog.dismiss()

                        val binding = fragment.binding!!

                        // Shows the confirmation text in a snackbar on rootLayout; the form is
                        // left unchanged.
                        Snackbar.make(binding.rootLayout, "Änderungen wurden übernommen", Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            4 -> {
                val value = nullableValue as String

                val binding = fragment.binding!!

                // An empty value hides the label, but the text below is still formatted and set,
                // so the label keeps a formatted string while hidden.
                binding.listItemNewsImageSourceTextView.visibility = if (value.length > 0) View.VISIBLE else View.GONE

                fragment.binding!!
                    .listItemNewsImageSourceTextView.text = fragment.getString(R.string.event_detail_image_source_format, value)
            }
            else -> {
                // Every type other than 0 to 4 lands here and treats the value as an Area.
                val area = nullableValue as Area

                val binding = fragment.binding!!

                binding.areaEditText.setText(area.name)
            }
        }
    }
}
