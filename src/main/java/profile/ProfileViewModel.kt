package profile

import android.net.Uri
import androidx.lifecycle.MutableLiveData as E_2
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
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
import app.data.remote.UserRepository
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
        BehaviorRelay.create<User>()

    val firstNameLive =
        E_2<String>()

    val imageSourceSubject =
        BehaviorRelay.create<String>()

    val descriptionLive =
        E_2<String>()

    val areaSubject =
        BehaviorRelay.create<Area>()

    val areaLive =
        E_2<String?>()

    val photoUriSubject =
        BehaviorRelay.create<Optional<Uri>>()

    val disposables =
        CompositeDisposable()

    /**
     * Every observer made here goes into disposables, so onCleared passes all of them to b()
     * together.
     */
    init {
        val userDetailsSubject = BehaviorRelay.create<User>()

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
        disposables.add(userObserver)

        val firstNameObserver = ErrorHandlingObserver(
            ReceiverCallback(
                firstNameLive, 15
            ),
            RxSchedulers.defaultError,
            RxSchedulers.defaultAction
        )
        // firstNameLive is fed from userSubject, which the save click updates.
        DiffHelper(userSubject, 1).subscribe(firstNameObserver)
        disposables.add(firstNameObserver)

        val descriptionObserver = ErrorHandlingObserver(
            LiveDataObserver(
                descriptionLive, 25
            ),
            RxSchedulers.defaultError,
            RxSchedulers.defaultAction
        )
        // descriptionLive is fed from imageSourceSubject, not from the user.
        DiffHelper(imageSourceSubject, 1).subscribe(descriptionObserver)
        disposables.add(descriptionObserver)

        val areaObserver = ErrorHandlingObserver(
            ReceiverCallback(
                areaLive, 16
            ),
            RxSchedulers.defaultError,
            RxSchedulers.defaultAction
        )
        DiffHelper(areaSubject, 1).subscribe(areaObserver)
        disposables.add(areaObserver)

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
                ApiModelMapper.USER
            ), ClassifiedCallback(28)
        ).subscribe(userDetailsObserver)
        disposables.add(userDetailsObserver)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
