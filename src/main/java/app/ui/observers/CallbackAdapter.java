package app.ui.observers;

import app.viewmodel.ViewEvent;

import java.util.List;

import app.util.ValueConsumer;

/**
 * Forwards each value to the wrapped {@link R4.b_2}, cast to the type that
 * the given variant expects.
 */
public final class CallbackAdapter implements ValueConsumer {
    public final int type;
    public final R4.b_2 target;

    public CallbackAdapter(R4.b_2 target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Only type 8 expects a List. Every other type, including out-of-range ones, casts to
     * ViewEvent. A mismatch throws ClassCastException, and null is forwarded unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        switch (type) {
            case 0: target.d((ViewEvent) value); break;
            case 1: target.d((ViewEvent) value); break;
            case 2: target.d((ViewEvent) value); break;
            case 3: target.d((ViewEvent) value); break;
            case 4: target.d((ViewEvent) value); break;
            case 5: target.d((ViewEvent) value); break;
            case 6: target.d((ViewEvent) value); break;
            case 7: target.d((ViewEvent) value); break;
            case 8: target.d((List) value); break;
            default: target.d((ViewEvent) value); break;
        }
    }
}
