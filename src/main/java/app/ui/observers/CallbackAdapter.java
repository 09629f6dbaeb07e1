/*
 * Adapts an RxJava Consumer to a BehaviorRelay: accept casts each value by the int fixed at
 * construction and passes it to the relay's accept, where the relay's subscribers receive it. Both
 * fields are final, so one adapter keeps the same relay and cast for its whole life.
 */
package app.ui.observers;

import state.ViewEvent;

import com.jakewharton.rxrelay3.BehaviorRelay;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards each value to the wrapped {@link BehaviorRelay}, cast to the type that
 * the given variant expects.
 */
public final class CallbackAdapter implements Consumer {
    public final int type;
    public final BehaviorRelay target;

    public CallbackAdapter(BehaviorRelay target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        // Types 0 to 7, and any type other than 8, cast to ViewEvent; only 8 casts to List. A
        // value of the wrong class throws ClassCastException before it reaches the relay.
        switch (type) {
            case 0: target.accept((ViewEvent) value); break;
            case 1: target.accept((ViewEvent) value); break;
            case 2: target.accept((ViewEvent) value); break;
            case 3: target.accept((ViewEvent) value); break;
            case 4: target.accept((ViewEvent) value); break;
            case 5: target.accept((ViewEvent) value); break;
            case 6: target.accept((ViewEvent) value); break;
            case 7: target.accept((ViewEvent) value); break;
            case 8: target.accept((List) value); break;
            default: target.accept((ViewEvent) value); break;
        }
    }
}
