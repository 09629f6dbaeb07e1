/*
 * Handles the profile screen's clicks, with type choosing the action: showing a dialog, saving the
 * form, dismissing, resetting the photo, picking an image or opening area selection. Saving reads
 * the edit texts, combines them with the photo, image source and area held in the view model's
 * relays, and sends an update request. After that request, PhotoUpdateFunction runs, and each
 * result is handed to SubjectConsumer along with userSubject. The subscription goes into the view
 * model's disposables, so its lifetime follows the view model, not the click.
 */
package profile

import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.PickVisualMediaRequest
import androidx.core.os.bundleOf
import app.tagfilter.ErrorMapper
import consumers.SubjectConsumer
import functions.PhotoUpdateFunction
import helpers.ObservableHelper
import ids.IdHelper
import news.molo.android.core.model.User
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.android.feature.profile.ProfileFragment
import news.molo.api.network.model.UsersUpdateUserRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.kotlin.addTo
import news.molo.android.R

/**
 * Click handler of [ProfileFragment]; [type] selects the clicked control.
 */
class ProfileClickListener(
    val fragment: ProfileFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.backCallback.show(fragment.childFragmentManager, null)
            }
            1 -> {
                val profileViewModel = fragment.profileViewModel

                // The !! throws NullPointerException if binding is null when the click arrives;
                // the same holds for the other branches that read binding.
                val binding = fragment.binding!!
                val firstName = binding.firstNameEditText.text.toString()
                val lastName = binding.lastNameEditText.text.toString()
                val displayName = binding.displayNameEditText.text.toString()
                val phone = binding.phoneEditText.text.toString()
                val email = binding.mailEditText.text.toString()
                val homepage = binding.homepageEditText.text.toString()
                val description = binding.descriptionEditText.text.toString()

                // zip is sent as an empty string, and area starts null here; area is filled from
                // areaSubject below, not from the form's area text.
                val user = User(
                    firstName = firstName,
                    lastName = lastName,
                    displayName = displayName,
                    zip = "",
                    phone = phone,
                    area = null,
                    mail = email,
                    description = description,
                    homepage = homepage
                )

                val password = binding.areaInputLayout.editText
                    ?.text
                    .toString()

                // The subject holds null before any photo value exists; an empty Optional also
                // leaves photoUri null.
                val optionalPhotoUri = profileViewModel.photoUriSubject.value

                var photoUri: Uri? = null

                if (optionalPhotoUri != null) {
                    photoUri = optionalPhotoUri.orElse(null)
                }

                var imageSource: String? = profileViewModel.imageSourceSubject.value

                // An empty image source becomes null, so an empty string and a missing value reach
                // PhotoUpdateFunction the same way.
                if (imageSource == null || imageSource.length <= 0) {
                    imageSource = null
                }

                val areaOverride = profileViewModel.areaSubject.value

                // If areaSubject has never received a value, area stays null, and requestBody.area
                // below is null too.
                val updatedUser = user.copy(area = areaOverride)

                val repo = profileViewModel.repository

                // The user id comes from the repository session, derived the same way as in
                // ProfileViewModel for the details request.
                val userId = IdHelper.format(IdHelper.read(repo.session))

                val requestBody = UsersUpdateUserRequest()

                requestBody.firstName = updatedUser.firstName
                requestBody.lastName = updatedUser.lastName
                requestBody.displayName = updatedUser.displayName
                requestBody.zip = updatedUser.zip
                requestBody.phone = updatedUser.phone
                // Only the area's id is sent, or null when no area is set.
                requestBody.area = updatedUser.area?.id
                requestBody.description = updatedUser.description
                requestBody.homepage = updatedUser.homepage

                val updateCall = repo.api.usersUpdateUser(userId, requestBody)

                // andThen subscribes to Observable.just(Unit) only after the update call
                // completes, so PhotoUpdateFunction runs once and only after a successful update;
                // an error from the update call skips it and goes through the composed stream
                // instead.
                val userWithUpdate = ObservableHelper.compose(
                    updateCall.andThen(Observable.just(Unit))
                        .flatMap(
                            PhotoUpdateFunction(photoUri, imageSource, profileViewModel, 9)
                        ),
                    ErrorMapper(1)
                )

                // ON_ERROR_MISSING is the error handler, so an error that reaches this observer
                // goes to RxJava's global error handler, not to the screen.
                val updateUserDisposable = LambdaObserver(
                    SubjectConsumer(
                        profileViewModel.userSubject, 7
                    ),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )

                userWithUpdate.subscribe(updateUserDisposable)

                // Adding to disposables lets onCleared cancel the request if it is still running.
                updateUserDisposable.addTo(profileViewModel.disposables)
            }
            2 -> {
                fragment.dismiss()
            }
            3 -> {
                val binding = fragment.binding!!

                // Only the image view and the button change here; photoUriSubject and
                // imageSourceSubject keep their values.
                binding.profileImageView.setImageResource(R.drawable.profile_placeholder)

                binding.removePhotoButton.visibility = View.GONE
            }
            4 -> {
                // Type 4 starts an activity through activityLauncher for images only.
                fragment.activityLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            else -> {
                // The chosen area comes back through ProfileObserver type 1, which puts it into
                // areaSubject for the next save.
                val areaFragment = AreaSelectionFragment(ProfileObserver(fragment, 1))

                val area = fragment.profileViewModel.areaSubject.value

                // area_name is set only when an area exists and has a name; otherwise the fragment
                // opens without arguments.
                if (area != null) {
                    val name = area.name

                    if (name != null) {
                        areaFragment.arguments = bundleOf(Pair("area_name", name))
                    }
                }

                areaFragment.show(fragment.childFragmentManager, null)
            }
        }
    }
}
