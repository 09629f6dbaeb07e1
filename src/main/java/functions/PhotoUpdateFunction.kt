/*
 * An Rx flatMap step that, ignoring the value it gets, chains an optional profile photo upload and
 * a reload of the user. It takes the repository and its context from the view model, builds the
 * auth header from stored preferences, and returns one ObservableSource that emits the mapped
 * User.
 */
package functions

import android.net.Uri
import app.callbacks.createPicturePart
import app.data.remote.ApiModelMapper
import app.prefs.SharedPrefs
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.User
import profile.ProfileViewModel

/** After the profile update: uploads the picked photo with its source (if any), then loads the saved user. */
class PhotoUpdateFunction(
    private val photoUri: Uri?,
    private val imageSource: String?,
    private val viewModel: ProfileViewModel,
    private val kind: Int
) : Function<Any, ObservableSource<User>> {
    override fun apply(ignored: Any): ObservableSource<User> {
        val repository = viewModel.repository
        // The header is read fresh on each apply, so a token stored between calls is picked up.
        val token = SharedPrefs.authHeader(SharedPrefs.read(repository.context))
        val picture = photoUri?.let { createPicturePart(repository.context, it) }
        // With no Uri there is no picture part, and an already completed Completable is used, so
        // the chain goes straight to the user fetch.
        val upload = if (picture != null) repository.usersApi.usersUploadPicture(token, picture, imageSource) else Completable.complete()
        // andThen subscribes the details request only after the upload completes; an upload error
        // skips it and goes to the subscriber.
        return upload.andThen(
            repository.usersApi.usersGetUserDetails(token).map(ApiModelMapper.USER).cast(User::class.java)
        )
    }
}
