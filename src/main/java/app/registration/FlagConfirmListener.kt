/*
 * Handles a dialog button click by casting the fragment to the type that kind implies and running
 * that screen's action. Kind 0 finishes registration, 1 opens a tags filter, 2 flags an event, 3
 * deletes the user's account and any other value flags an article. The three network branches
 * follow one pattern: read a token from preferences, call an API that returns a completable, turn
 * its completion into one Unit emission, map it through ResponseMapper, subscribe a LambdaObserver
 * that forwards to a view-model subject, and register that observer in the view model's
 * disposables.
 */
package app.registration

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.ui.observers.CallbackAdapter
import consumers.ForwardingConsumer
import mapping.ResponseMapper
import helpers.ObservableHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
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
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // The fragment must match the kind's expected type, otherwise the cast throws
        // ClassCastException.
        when (this.kind) {
            0 -> {
                val profileSetupFragment = this.fragment as ProfileSetupFragment
                profileSetupFragment.finishRegistration.invoke()
                profileSetupFragment.dismiss()
            }
            1 -> {
                val postingFormDialog = this.fragment as PostingFormDialog
                postingFormDialog.openTagsFilter()
            }
            2 -> {
                val detailedEventFragment = this.fragment as DetailedEventFragment
                val vm = detailedEventFragment.viewModel
                val eventRepository = vm.eventRepository
                // The event and article branches read the token from SharedPrefs, while account
                // deletion reads it from AuthPrefs.
                val token = SharedPrefs.getToken(SharedPrefs.getPreferences(eventRepository.context))
                // Flags the event by the view model's eventId. The result is forwarded to
                // fetchStates.
                val request = GeneralFlagRequest1().apply { eventId = vm.eventId }
                val completable = eventRepository.generalApi.generalFlag_0(token, request)
                // andThen(Observable.just(Unit)) makes a successful completion emit a single Unit,
                // so the downstream consumer receives a value it can forward.
                val single = ObservableHelper.compose(completable.andThen(Observable.just(Unit)), ResponseMapper(22))
                // Errors go to Functions.ON_ERROR_MISSING, which reports them to RxJava's global
                // error handler rather than to fetchStates.
                val observer = LambdaObserver(ForwardingConsumer(vm.fetchStates, 6), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                single.subscribe(observer)
                // Adding the observer to the view model's disposables cancels the request when
                // those disposables are cleared.
                vm.disposables.add(observer)
            }
            3 -> {
                val infoFragment = this.fragment as InfoFragment
                val deleteVm = infoFragment.viewModel
                val userRepository = deleteVm.userRepository
                val token = AuthPrefs.getToken(AuthPrefs.getPreferences(userRepository.context))
                // Only the token is sent; the deletion call has no request body.
                val completable = userRepository.usersApi.usersDeleteUser(token)
                val single = ObservableHelper.compose(completable.andThen(Observable.just(Unit)), ResponseMapper(23))
                val observer = LambdaObserver(CallbackAdapter(deleteVm.appLinksSubject, 4), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                single.subscribe(observer)
                deleteVm.disposables.add(observer)
            }
            else -> {
                // Reached for kind 4 and for any other value not matched above.
                val detailedArticleFragment = this.fragment as DetailedArticleFragment
                val flagVm = detailedArticleFragment.viewModel
                val articleRepository = flagVm.articleRepository
                val token = SharedPrefs.getToken(SharedPrefs.getPreferences(articleRepository.context))
                // Flags the article by the view model's articleId. The result is forwarded to
                // flagStatusSubject.
                val request = GeneralFlagRequest().apply { articleId = flagVm.articleId }
                val completable = articleRepository.generalApi.generalFlag(token, request)
                val single = ObservableHelper.compose(completable.andThen(Observable.just(Unit)), ResponseMapper(26))
                val observer = LambdaObserver(CallbackAdapter(flagVm.flagStatusSubject, 5), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                single.subscribe(observer)
                flagVm.disposables.add(observer)
            }
        }
    }
}
