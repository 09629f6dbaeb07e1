/*
 * Sends the credentials to the token endpoint, maps the reply to an AuthResponse and stores its
 * access token in the shared preferences. Each state of the call is posted to loginResult, after
 * ObservableHelper has shaped the stream with ClassifiedCallback 9. The subscription lives in
 * disposables until the view model is cleared.
 */
package auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.ClassifiedCallback
import app.data.remote.ApiModelMapper
import app.data.remote.TokenRepository
import app.prefs.SharedPrefs
import helpers.ObservableHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import news.molo.android.core.model.AuthResponse
import news.molo.api.network.model.TokenCreateRequest

/** Logs in with e-mail and password; the access token is stored where the repositories read it. */
class LoginViewModel(val tokenRepository: TokenRepository) : ViewModel() {

    /** Loading, the AuthResponse, or the failure of the last login. */
    val loginResult = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    fun login(email: String, password: String) {
        val request = TokenCreateRequest()
        request.setEmail(email)
        request.setPassword(password)
        val auth = tokenRepository.tokenApi.tokenCreate(request)
            .map(ApiModelMapper.AUTH)
            .doOnNext {
                SharedPrefs.read(tokenRepository.context).edit()
                    .putString("news.molo.android.auth_token", (it as AuthResponse).accessToken).apply()
            }
        // postValue lets the result arrive from a background thread.
        ObservableHelper.compose(auth, ClassifiedCallback(9))
            .subscribe { loginResult.postValue(it) }
            .addTo(disposables)
    }

    override fun onCleared() {
        // clear disposes any running login, so it cannot post a result after the screen is gone.
        disposables.clear()
    }
}
