package profile

import android.net.Uri
import androidx.lifecycle.E_2
import androidx.lifecycle.ViewModel
import app.callbacks.ClassifiedCallback
import helpers.ObservableHelper
import ids.IdHelper
import java.util.Optional
import app.ui.observers.CallbackAdapter
import app.ui.observers.LiveDataObserver
import news.molo.android.core.model.Area
import news.molo.android.core.model.User
import observers.ErrorHandlingObserver
import receivers.ReceiverCallback
import app.data.remote.ApiModelMapper
import app.data.remote.LocationRepository
import repository.UserRepository
import rxdefaults.RxSchedulers
import app.platform.DiffHelper

/**
 * Holds profile state; each subject feeds its LiveData through a DiffHelper.
 */
class ProfileViewModel(
    userRepository: UserRepository,
    areaRepository: LocationRepository
) : ViewModel() {

    val repository: UserRepository =
        userRepository

    val userLive =
        E_2<User?>()

    val userSubject =
        R4.b_2.m<User>()

    val firstNameLive =
        E_2<String>()

    val imageSourceSubject =
        R4.b_2.m<String>()

    val descriptionLive =
        E_2<String>()

    val areaSubject =
        R4.b_2.m<Area>()

    val areaLive =
        E_2<String?>()

    val photoUriSubject =
        R4.b_2.m<Optional<Uri?>>()

    val disposables =
        B4.d_2(1)

    /**
     * Every observer made here goes into disposables, so onCleared passes all of them to b()
     * together.
     */
    init {
        val userDetailsSubject = R4.b_2.m<User>()

        val userObserver = ErrorHandlingObserver(
            LiveDataObserver(
                userLive, 24
            ),
            RxSchedulers.defaultError,
            RxSchedulers.defaultAction
        )
        // userDetailsSubject is local: only the details request below feeds it, and only userLive
        // reads it.
        DiffHelper(userDetailsSubject, 1).subscribe(userObserver)
        disposables.a(userObserver)

        val firstNameObserver = ErrorHandlingObserver(
            ReceiverCallback(
                firstNameLive, 15
            ),
            RxSchedulers.defaultError,
            RxSchedulers.defaultAction
        )
        // firstNameLive is fed from userSubject, which the save click updates.
        DiffHelper(userSubject, 1).subscribe(firstNameObserver)
        disposables.a(firstNameObserver)

        val descriptionObserver = ErrorHandlingObserver(
            LiveDataObserver(
                descriptionLive, 25
            ),
            RxSchedulers.defaultError,
            RxSchedulers.defaultAction
        )
        // descriptionLive is fed from imageSourceSubject, not from the user.
        DiffHelper(imageSourceSubject, 1).subscribe(descriptionObserver)
        disposables.a(descriptionObserver)

        val areaObserver = ErrorHandlingObserver(
            ReceiverCallback(
                areaLive, 16
            ),
            RxSchedulers.defaultError,
            RxSchedulers.defaultAction
        )
        DiffHelper(areaSubject, 1).subscribe(areaObserver)
        disposables.a(areaObserver)

        // The id is read once at construction; a later session change does not affect this
        // request.
        val userId = IdHelper.format(IdHelper.read(userRepository.session))

        val userDetailsObserver = ErrorHandlingObserver(
            CallbackAdapter(userDetailsSubject, 7),
            RxSchedulers.defaultError,
            RxSchedulers.defaultAction
        )
        // The details request starts when the view model is created, once per instance.
        ObservableHelper.compose(
            userRepository.api.usersGetUserDetails(userId).map(
                ApiModelMapper.userDetails
            ), ClassifiedCallback(28)
        ).subscribe(userDetailsObserver)
        disposables.a(userDetailsObserver)
    }

    override fun onCleared() {
        disposables.b()
    }
}
