/*
 * Kind 0 reads the profile form plus the email and password held by the fragment, validates them
 * and submits a sign-up request; any other kind dismisses the fragment. Every validation failure
 * pushes Unit into the view model's resultSubject and sends nothing. A request is sent only when
 * the typed city matches an area from the list currently held in areasSubject.
 */
package app.registration

import android.view.View
import consumers.ForwardingConsumer
import mapping.ResponseMapper
import helpers.ObservableHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import news.molo.android.core.model.Area
import news.molo.api.network.model.UsersCreateRequest
import preferences.SharedPrefs
import app.events.ViewEvent

public class RegisterButtonListener(
    public val fragment: ProfileSetupFragment,
    public val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val vm = fragment.viewModel
                val binding = fragment.binding!!
                val firstName = binding.firstNameInput.text.toString()
                val lastName = binding.lastNameInput.text.toString()
                val displayName = binding.displayNameInput.text.toString()
                val phone = binding.phoneInput.text.toString()
                val area = binding.cityInput.text.toString()
                val email = fragment.email
                val password = fragment.password

                // The city text is not checked here; an empty city is rejected below because no
                // area name matches it, unless an area has an empty name.
                if (email.isEmpty() || password.isEmpty() || firstName.isEmpty() || lastName.isEmpty() || displayName.isEmpty() || phone.isEmpty()) {
                    vm.resultSubject.accept(Unit)
                } else {
                    val viewEvent = vm.areasSubject.value as ViewEvent?
                    val areas = viewEvent?.dataOrNull() as List<Area>?
                    val selectedArea = areas?.find { it.name == area }
                    if (selectedArea == null) {
                        vm.resultSubject.accept(Unit)
                    } else {
                        val id = selectedArea.id
                        val authRepository = vm.authRepository
                        val token = SharedPrefs.getToken(SharedPrefs.getPreferences(authRepository.context))
                        val request = UsersCreateRequest()
                        request.setEmail(email)
                        request.setPassword(password)
                        request.setFirstName(firstName)
                        request.setLastName(lastName)
                        request.setDisplayName(displayName)
                        // The display name is sent as both display name and username.
                        request.setUsername(displayName)
                        request.setPhone(phone)
                        request.setArea(id)
                        val completable = authRepository.usersApi.usersCreate(token, request)
                        val single = ObservableHelper.compose(completable.andThen(Observable.just(Unit)), ResponseMapper(8))
                        // The mapped result is forwarded to authSubject, and errors go to RxJava's
                        // global error handler.
                        val observer = LambdaObserver(ForwardingConsumer(vm.authSubject, 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        single.subscribe(observer)
                        vm.disposables.add(observer)
                    }
                }
            }
            else -> {
                fragment.dismiss()
            }
        }
    }
}
