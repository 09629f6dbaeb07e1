package app.rx.observers

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver

/**
 * RxJava's LambdaObserver: [onNext] gets each value, [onError] a failure and [onComplete] the end;
 * nothing runs on subscribe. It is its own Disposable.
 */
@Suppress("FunctionName")
fun <T : Any> CallbackObserver(
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action
): LambdaObserver<T> = LambdaObserver(onNext, onError, onComplete, Functions.emptyConsumer())
