/*
 * Keeps profile state in BehaviorRelays, each of which replays its latest value to new
 * subscribers, and mirrors some of them into LiveData. On construction it subscribes those mirrors
 * and starts the user details request for the session's user id. The response passes through
 * CallbackAdapter into a private relay that feeds userLive. Every subscription joins one
 * CompositeDisposable, released in onCleared.
 */
package profile

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import androidx.lifecycle.ViewModel
import app.callbacks.ClassifiedCallback
import helpers.ObservableHelper
import ids.IdHelper
import java.util.Optional
import app.ui.observers.CallbackAdapter
import app.ui.observers.LiveDataObserver
import news.molo.android.core.model.Area
import news.molo.android.core.model.User
import receivers.ReceiverCallback
import app.data.remote.ApiModelMapper
import app.data.remote.LocationRepository
import app.data.remote.UserRepository

/**
 * Holds profile state; each subject feeds its LiveData through hide().
 */
class ProfileViewModel(
    userRepository: UserRepository,
    areaRepository: LocationRepository
) : ViewModel() {

    /**
     * Exposed so the save click can use the same api and session.
     */
    val repository: UserRepository =
        userRepository

    val userLive =
        MutableLiveData<User?>()

    /**
     * The save click hands its result to SubjectConsumer along with this relay.
     */
    val userSubject =
        BehaviorRelay.create<User>()

    val firstNameLive =
        MutableLiveData<String>()

    val imageSourceSubject =
        BehaviorRelay.create<String>()

    val descriptionLive =
        MutableLiveData<String>()

    val areaSubject =
        BehaviorRelay.create<Area>()

    val areaLive =
        MutableLiveData<String?>()

    /**
     * Holds Optional so that "no photo" can still be stored as a value, since a relay rejects
     * null.
     */
    val photoUriSubject =
        BehaviorRelay.create<Optional<Uri>>()

    val disposables =
        CompositeDisposable()

    /**
     * Every observer made here goes into disposables, so onCleared disposes all of them
     * together.
     */
    init {
        // A private relay that receives the details response; outside code sees it only through
        // userLive.
        val userDetailsSubject = BehaviorRelay.create<User>()

        val userObserver = LambdaObserver(
            LiveDataObserver(
                userLive, 24
            ),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        // hide() keeps the subscriber from casting the stream back to the relay and calling accept
        // on it.
        userDetailsSubject.hide().subscribe(userObserver)
        disposables.add(userObserver)

        val firstNameObserver = LambdaObserver(
            ReceiverCallback(
                firstNameLive, 15
            ),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        userSubject.hide().subscribe(firstNameObserver)
        disposables.add(firstNameObserver)

        val descriptionObserver = LambdaObserver(
            LiveDataObserver(
                descriptionLive, 25
            ),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        imageSourceSubject.hide().subscribe(descriptionObserver)
        disposables.add(descriptionObserver)

        val areaObserver = LambdaObserver(
            ReceiverCallback(
                areaLive, 16
            ),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        areaSubject.hide().subscribe(areaObserver)
        disposables.add(areaObserver)

        val userId = IdHelper.format(IdHelper.read(userRepository.session))

        val userDetailsObserver = LambdaObserver(
            CallbackAdapter(userDetailsSubject, 7),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        // Subscribing here starts the details request when the view model is created, so the
        // details load once per view model instance.
        ObservableHelper.compose(
            userRepository.api.usersGetUserDetails(userId).map(
                ApiModelMapper.USER
            ), ClassifiedCallback(28)
        ).subscribe(userDetailsObserver)
        disposables.add(userDetailsObserver)
    }

    override fun onCleared() {
        // A disposed CompositeDisposable also disposes anything added later right away, so a save
        // started after this point cannot stay subscribed.
        disposables.dispose()
    }
}
