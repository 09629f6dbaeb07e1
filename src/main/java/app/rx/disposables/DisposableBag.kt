package app.rx.disposables

import io.reactivex.rxjava3.disposables.CompositeDisposable

/** RxJava's CompositeDisposable, which ends all the subscriptions added to it together. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DisposableBag(kind: Int): CompositeDisposable = CompositeDisposable()
