/*
 * Adapts an RxJava Consumer to a SingleLiveEvent: accept casts each value by the int fixed at
 * construction and hands it to the event's emit. Both fields are final, so one adapter always
 * feeds the same target with the same cast.
 */
package app.ui.observers;

import state.ViewEvent;

import java.util.List;

import kotlin.Unit;

import news.molo.android.core.model.Event;

import io.reactivex.rxjava3.functions.Consumer;
import app.callbacks.SingleLiveEvent;

/**
 * Forwards each value to the wrapped {@link SingleLiveEvent}, cast to the
 * type that the given variant expects.
 */
public final class ConsumerAdapter implements Consumer {
    public final int type;
    public final SingleLiveEvent target;

    public ConsumerAdapter(SingleLiveEvent target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        // Types 3, 4 and 8 take a String, 6 an Integer, 1 a List and 2 an Event. Types 0, 7 and 9
        // take a ViewEvent, and 5 and any type outside 0 to 9 take a Unit. A value of another
        // class throws ClassCastException before emit runs.
        switch (type) {
            case 0: target.emit((ViewEvent) value); break;
            case 1: target.emit((List) value); break;
            case 2: target.emit((Event) value); break;
            case 3: target.emit((String) value); break;
            case 4: target.emit((String) value); break;
            case 5: target.emit((Unit) value); break;
            case 6: target.emit((Integer) value); break;
            case 7: target.emit((ViewEvent) value); break;
            case 8: target.emit((String) value); break;
            case 9: target.emit((ViewEvent) value); break;
            default: target.emit((Unit) value); break;
        }
    }
}
