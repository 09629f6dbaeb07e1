package profile

import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentManager
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly as ActivityContract
import androidx.activity.result.PickVisualMediaRequest
import androidx.core.os.bundleOf
import app.tagfilter.ErrorMapper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import consumers.SubjectConsumer
import app.map.callbacks.DisposableExtensions
import functions.PhotoUpdateFunction
import helpers.ObservableHelper
import ids.IdHelper
import java.util.Optional
import news.molo.android.core.model.Area
import news.molo.android.core.model.User
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.android.feature.profile.ProfileFragment
import news.molo.api.network.model.UsersUpdateUserRequest
import observers.ErrorHandlingObserver
import io.reactivex.rxjava3.core.Observable as LiveDataAdapter
import rxdefaults.RxSchedulers
import rxutil.CompletableHelper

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
                val fragmentManager: FragmentManager = fragment.childFragmentManager

                // Shows backCallback through the child fragment manager, so it is tied to this
                // fragment.
                fragment.backCallback.show(fragmentManager, null)
            }
            1 -> {
                // Type 1 builds the update request from the form and saves it.
                val profileViewModel = fragment.profileViewModel

                val binding = fragment.binding!!
                val firstName = (binding.firstNameEditText as TextInputEditText).text.toString()

                val binding1 = fragment.binding!!
                val lastName = (binding1.lastNameEditText as TextInputEditText).text.toString()

                val binding2 = fragment.binding!!
                val displayName = (binding2.displayNameEditText as TextInputEditText).text.toString()

                val binding3 = fragment.binding!!
                val phone = (binding3.phoneEditText as TextInputEditText).text.toString()

                val binding4 = fragment.binding!!
                val email = (binding4.mailEditText as TextInputEditText).text.toString()

                val binding5 = fragment.binding!!
                val homepage = (binding5.homepageEditText as TextInputEditText).text.toString()

                val binding6 = fragment.binding!!
                val description = (binding6.descriptionEditText as TextInputEditText).text.toString()

                // zip is always "" and area null here; area is replaced below by the value held in
                // areaSubject.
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

                val binding7 = fragment.binding!!

                val password = (binding7.areaInputLayout as TextInputLayout).editText
                    ?.text
                    .toString()

                // o() gives null before any photo value exists; an empty Optional also leaves
                // photoUri null.
                val optionalPhotoUri = profileViewModel.photoUriSubject.value as Optional<*>?

                var photoUri: Uri? = null

                if (optionalPhotoUri != null) {
                    photoUri = optionalPhotoUri.orElse(null) as Uri?
                }

                // Only an absent or empty source is turned into null; whitespace-only text is
                // kept.
                var imageSource: String? = profileViewModel.imageSourceSubject.value as String?

                if (imageSource == null || imageSource.length <= 0) {
                    imageSource = null
                }

                // With no area chosen, the request's area id is null.
                val areaOverride = profileViewModel.areaSubject.value as Area?

                val updatedUser = user.copy(area = areaOverride)

                val repo = profileViewModel.repository

                // The user id comes from the repository's session at click time.
                val userId = IdHelper.format(IdHelper.read(repo.session))

                val requestBody = UsersUpdateUserRequest()

                requestBody.firstName = updatedUser.firstName
                requestBody.lastName = updatedUser.lastName
                requestBody.displayName = updatedUser.displayName
                requestBody.zip = updatedUser.zip
                requestBody.phone = updatedUser.phone
                requestBody.area = updatedUser.area?.id
                requestBody.description = updatedUser.description
                requestBody.homepage = updatedUser.homepage

                val updateCall = repo.api.usersUpdateUser(userId, requestBody)

                // The photo step runs only after the update call, with the Uri and image source
                // read above.
                var userWithUpdate = ObservableHelper.compose(
                    CompletableHelper.andThen(updateCall, updateCall, LiveDataAdapter.just(Unit))
                        .flatMap(
                            PhotoUpdateFunction(photoUri, imageSource, profileViewModel, 9)
                        ),
                    ErrorMapper(1)
                )

                // The resulting user goes to userSubject, which the view model maps into
                // firstNameLive.
                val updateUserDisposable = ErrorHandlingObserver(
                    SubjectConsumer(
                        profileViewModel.userSubject, 7
                    ),
                    RxSchedulers.defaultError,
                    RxSchedulers.defaultAction
                )

                userWithUpdate.subscribe(updateUserDisposable)

                // Registered with the view model's disposables, so it shares their lifetime rather
                // than the fragment view's.
                DisposableExtensions.addTo(updateUserDisposable, profileViewModel.disposables)
            }
            2 -> {
                fragment.dismiss()
            }
            3 -> {
                val binding = fragment.binding!!

                // Type 3 shows the placeholder drawable and hides the remove button.
                binding.profileImageView.setImageResource(2131165590)

                val avatar = fragment.binding!!

                (avatar.removePhotoButton as Button).visibility = View.GONE
            }
            4 -> {
                var activityContract =
                    ActivityContract

                val bundle = PickVisualMediaRequest(activityContract)


                val savedStateInfo = fragment.activityLauncher

                // Type 4 starts an activity through activityLauncher using ActivityContract.
                savedStateInfo.launch(bundle)
            }
            else -> {
                // The picker gets a type 1 observer, so the chosen Area goes into areaSubject.
                val areaFragment = AreaSelectionFragment(ProfileObserver(fragment, 1))

                val area = fragment.profileViewModel.areaSubject.value as Area?

                if (area != null) {
                    val name = area.name

                    if (name != null) {
                        // The current area name is prefilled only when both the area and its name
                        // are non-null.
                        areaFragment.arguments = bundleOf(Pair("area_name", name))
                    }
                }

                areaFragment.show(fragment.childFragmentManager, null)
            }
        }
    }
}
