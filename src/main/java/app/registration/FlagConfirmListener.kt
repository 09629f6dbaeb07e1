package app.registration

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.ui.observers.CallbackAdapter
import consumers.ForwardingConsumer
import mapping.ResponseMapper
import news.molo.android.feature.event.detail.DetailedEventFragment
import news.molo.android.feature.info.InfoFragment
import news.molo.android.feature.molos.detail.DetailedArticleFragment
import news.molo.api.network.model.GeneralFlagRequest
import news.molo.api.network.model.GeneralFlagRequest1
import app.article.edit.PostingFormDialog
import preferences.AuthPrefs
import preferences.SharedPrefs

public class FlagConfirmListener(
    public val fragment: Fragment,
    public val kind: Int,
) : DialogInterface.OnClickListener {
    /**
     * The fragment's real type is fixed by kind, and a mismatched pair fails the cast. Any kind
     * other than 0 to 3 flags an article.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (this.kind) {
            0 -> {
                // These are the same steps as DialogCancelListener, so confirming and cancelling
                // the registration-success dialog end the same way.
                val profileSetupFragment = this.fragment as ProfileSetupFragment
                profileSetupFragment.areaPicker.invoke()
                profileSetupFragment.k(false, false)
            }
            1 -> {
                val postingFormDialog = this.fragment as PostingFormDialog
                postingFormDialog.eventTagsFilterFragment.o(postingFormDialog.childFragmentManager, null)
            }
            2 -> {
                val detailedEventFragment = this.fragment as DetailedEventFragment
                val vm = detailedEventFragment.viewModel
                val eventRepository = vm.eventRepository
                val token = SharedPrefs.getToken(SharedPrefs.getPreferences(eventRepository.context))
                // Flags the event by the view model's eventId. The result is forwarded to
                // refreshRequests.
                val request = GeneralFlagRequest1().apply { eventId = vm.eventId }
                val completable = eventRepository.generalApi.generalFlag_0(token, request)
                val single = a.a_2.D(G.e_2.f(completable, completable, x4.d_2.h(Unit)), ResponseMapper(22))
                val observer = D4.b_2(ForwardingConsumer(vm.refreshRequests, 6), C4.c_2.d, C4.c_2.b)
                single.j(observer)
                y2.a_2.a(observer, vm.disposables)
            }
            3 -> {
                val infoFragment = this.fragment as InfoFragment
                val deleteVm = infoFragment.viewModel
                val userRepository = deleteVm.userRepository
                // Account deletion reads its token through AuthPrefs, while the flag requests read
                // theirs through SharedPrefs.
                val token2 = AuthPrefs.getToken(AuthPrefs.getPreferences(userRepository.context))
                val completable2 = userRepository.usersApi.usersDeleteUser(token2)
                val single2 = a.a_2.D(G.e_2.f(completable2, completable2, x4.d_2.h(Unit)), ResponseMapper(23))
                val observer2 = D4.b_2(CallbackAdapter(deleteVm.appLinksSubject, 4), C4.c_2.d, C4.c_2.b)
                single2.j(observer2)
                // As with the other requests, the subscription is tracked in the view model's
                // disposables.
                y2.a_2.a(observer2, deleteVm.disposables)
            }
            else -> {
                val detailedArticleFragment = this.fragment as DetailedArticleFragment
                val flagVm = detailedArticleFragment.viewModel
                val articleRepository = flagVm.articleRepository
                val token3 = SharedPrefs.getToken(SharedPrefs.getPreferences(articleRepository.context))
                // Flags the article by the view model's articleId. The result is forwarded to
                // readStatusSubject.
                val request2 = GeneralFlagRequest().apply { articleId = flagVm.articleId }
                val completable3 = articleRepository.generalApi.generalFlag(token3, request2)
                val single3 = a.a_2.D(G.e_2.f(completable3, completable3, x4.d_2.h(Unit)), ResponseMapper(26))
                val observer3 = D4.b_2(CallbackAdapter(flagVm.readStatusSubject, 5), C4.c_2.d, C4.c_2.b)
                single3.j(observer3)
                y2.a_2.a(observer3, flagVm.disposables)
            }
        }
    }
}
