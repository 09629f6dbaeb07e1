/*
 * Collects fragment helpers: a property delegate that lazily builds a loading-dialog handle, and
 * wrappers over RxKotlin's subscribeBy that take callbacks returning any value and drop the
 * result. ProgressDialogHandle keeps at most one dialog reference. Showing needs an attached
 * fragment, because requireContext throws otherwise.
 */
package delegates

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.properties.ReadOnlyProperty

object DispatcherHolder {
    /** A fragment property holding its own modal loading dialog. */
    fun progressDialog(): ReadOnlyProperty<Fragment, ProgressDialogHandle> {
        var handle: ProgressDialogHandle? = null
        // handle lives in this delegate's closure, so each property gets its own cache. The first
        // read builds the handle for the fragment doing the read, and later reads return that same
        // handle.
        return ReadOnlyProperty { fragment, _ -> handle ?: ProgressDialogHandle(fragment).also { handle = it } }
    }

    /** RxKotlin's subscribeBy with the source first: [onNext] gets each value, [onError] a failure. */
    @JvmStatic
    fun <T : Any> subscribeBy(source: Observable<T>, onError: (Throwable) -> Any?, onNext: (T) -> Any?): Disposable =
        source.subscribeBy(onError = { onError(it) }, onNext = { onNext(it) })

    /**
     * The same for an [onNext] declared on kotlin.jvm.functions.Function1 (as the app's multi-kind
     * callbacks are), which Kotlin does not take for a function type.
     */
    @JvmStatic
    @JvmName("subscribeByCallback")
    fun <T : Any> subscribeBy(source: Observable<T>, onError: (Throwable) -> Any?, onNext: kotlin.jvm.functions.Function1<T, *>): Disposable =
        source.subscribeBy(onError = { onError(it) }, onNext = { onNext.invoke(it) })

    /** The same for a [Single]: [onSuccess] gets its value. */
    @JvmStatic
    fun <T : Any> subscribeBy(source: Single<T>, onError: (Throwable) -> Any?, onSuccess: (T) -> Any?): Disposable =
        source.subscribeBy(onError = { onError(it) }, onSuccess = { onSuccess(it) })

    /** [subscribeBy] for callbacks that return a value, which is ignored. */
    @JvmStatic
    fun <T : Any> subscribeWithCallbacks(source: Single<T>, onError: (Throwable) -> Any?, onSuccess: (T) -> Any?): Disposable =
        source.subscribeBy(onError = { onError(it) }, onSuccess = { onSuccess(it) })
}

/** Shows and hides a non-cancelable spinner dialog over the fragment. */
class ProgressDialogHandle(val fragment: Fragment) {
    private var dialog: Dialog? = null

    fun showLoading() {
        // A call while the dialog shows returns early, so repeated calls never stack dialogs.
        if (dialog?.isShowing == true) return
        // show() both creates and displays the dialog, and setCancelable(false) leaves dismiss()
        // as the only way to close it.
        dialog = AlertDialog.Builder(fragment.requireContext())
            .setView(CircularProgressIndicator(fragment.requireContext()).apply { isIndeterminate = true })
            .setCancelable(false)
            .show()
    }

    /** The same as [showLoading], under the name the event form calls it by. */
    fun show() = showLoading()

    fun dismiss() {
        dialog?.dismiss()
        // Clearing the reference lets the next showLoading build a fresh dialog.
        dialog = null
    }
}
