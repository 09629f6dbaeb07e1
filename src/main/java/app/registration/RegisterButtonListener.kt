package app.registration

import android.view.View
import consumers.ForwardingConsumer
import mapping.ResponseMapper
import news.molo.android.core.model.Area
import news.molo.api.network.model.UsersCreateRequest
import preferences.SharedPrefs
import state.ViewEvent

public class RegisterButtonListener(
    public val fragment: ProfileSetupFragment,
    public val kind: Int,
) : View.OnClickListener {
    /**
     * Kind 0 submits the registration and any other kind closes the fragment.
     */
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

                // Any empty field emits on resultSubject instead of sending a request. The city is
                // not checked here but must match an area below.
                if (email.isEmpty() || password.isEmpty() || firstName.isEmpty() || lastName.isEmpty() || displayName.isEmpty() || phone.isEmpty()) {
                    vm.resultSubject.d(Unit)
                } else {
                    val viewEvent = vm.areasSubject.o() as ViewEvent?
                    val areas = viewEvent?.dataOrNull() as List<Area>?
                    val selectedArea = areas?.find { it.name == area }
                    if (selectedArea == null) {
                        vm.resultSubject.d(Unit)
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
                        // The display name is also sent as the username.
                        request.setUsername(displayName)
                        request.setPhone(phone)
                        request.setArea(id)
                        val completable = authRepository.usersApi.usersCreate(token, request)
                        // The call's result is mapped, then forwarded to authSubject.
                        val single = a.a_2.D(G.e_2.f(completable, completable, x4.d_2.h(Unit)), ResponseMapper(8))
                        val observer = D4.b_2(ForwardingConsumer(vm.authSubject, 2), C4.c_2.d, C4.c_2.b)
                        single.j(observer)
                        // Kept in vm.disposables so the request can be disposed together with the
                        // view model's other subscriptions.
                        y2.a_2.a(observer, vm.disposables)
                    }
                }
            }
            else -> {
                fragment.k(false, false)
            }
        }
    }
}
