package profile

import android.net.Uri
import androidx.lifecycle.MutableLiveData as E_2
import androidx.lifecycle.ViewModel
import app.callbacks.ClassifiedCallback
import helpers.ObservableHelper
import app.prefs.SharedPrefs
import java.util.Optional
import app.ui.observers.CallbackAdapter
import app.ui.observers.LiveDataObserver
import news.molo.android.core.model.Area
import news.molo.android.core.model.User
import io.reactivex.rxjava3.internal.observers.LambdaObserver as ErrorHandlingObserver
import app.data.remote.ApiModelMapper
import app.data.remote.LocationRepository
import app.data.remote.UserRepository
import io.reactivex.rxjava3.internal.functions.Functions as RxSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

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
        BehaviorSubject.create<User>()

    val firstNameLive =
        E_2<String>()

    val imageSourceSubject =
        BehaviorSubject.create<String>()

    val descriptionLive =
        E_2<String>()

    val areaSubject =
        BehaviorSubject.create<Area>()

    val areaLive =
        E_2<String?>()

    val photoUriSubject =
        BehaviorSubject.create<Optional<Uri?>>()

    val disposables =
        CompositeDisposable()

    /**
     * Every observer made here goes into disposables, so onCleared passes all of them to b()
     * together.
     */
    init {
        val userDetailsSubject = BehaviorSubject.create<User>()

        val userObserver = ErrorHandlingObserver(
            LiveDataObserver(
                userLive, 24
            ),
            RxSchedulers.ON_ERROR_MISSING,
            RxSchedulers.EMPTY_ACTION,
            RxSchedulers.emptyConsumer()
        )
        // userDetailsSubject is local: only the details request below feeds it, and only userLive
        // reads it.
        userDetailsSubject.hide().subscribe(userObserver)
        disposables.add(userObserver)

        val firstNameObserver = ErrorHandlingObserver(
            LiveDataObserver(
                firstNameLive, 15
            ),
            RxSchedulers.ON_ERROR_MISSING,
            RxSchedulers.EMPTY_ACTION,
            RxSchedulers.emptyConsumer()
        )
        // firstNameLive is fed from userSubject, which the save click updates.
        userSubject.hide().subscribe(firstNameObserver)
        disposables.add(firstNameObserver)

        val descriptionObserver = ErrorHandlingObserver(
            LiveDataObserver(
                descriptionLive, 25
            ),
            RxSchedulers.ON_ERROR_MISSING,
            RxSchedulers.EMPTY_ACTION,
            RxSchedulers.emptyConsumer()
        )
        // descriptionLive is fed from imageSourceSubject, not from the user.
        imageSourceSubject.hide().subscribe(descriptionObserver)
        disposables.add(descriptionObserver)

        val areaObserver = ErrorHandlingObserver(
            LiveDataObserver(
                areaLive, 16
            ),
            RxSchedulers.ON_ERROR_MISSING,
            RxSchedulers.EMPTY_ACTION,
            RxSchedulers.emptyConsumer()
        )
        areaSubject.hide().subscribe(areaObserver)
        disposables.add(areaObserver)

        // The id is read once at construction; a later session change does not affect this
        // request.
        val userId = SharedPrefs.authHeader(SharedPrefs.read(userRepository.context))

        val userDetailsObserver = ErrorHandlingObserver(
            CallbackAdapter(userDetailsSubject, 7),
            RxSchedulers.ON_ERROR_MISSING,
            RxSchedulers.EMPTY_ACTION,
            RxSchedulers.emptyConsumer()
        )
        // The details request starts when the view model is created, once per instance.
        ObservableHelper.compose(
            userRepository.usersApi.usersGetUserDetails(userId).map(
                ApiModelMapper.USER
            ), ClassifiedCallback(28)
        ).subscribe(userDetailsObserver)
        disposables.add(userDetailsObserver)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
