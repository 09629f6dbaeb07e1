/*
 * Adapts an RxJava Consumer to a MutableLiveData: accept casts each value by the type fixed at
 * construction and stores it with setValue, and observers of that LiveData then receive it. Both
 * fields are final, so one adapter always feeds the same LiveData with the same cast.
 */
package app.ui.observers;

import state.ViewEvent;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import androidx.paging.PagingData;

import news.molo.android.core.model.ArticleListOrdering;
import news.molo.android.core.model.Organization;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards each value to the held {@link MutableLiveData}, cast to the type that the
 * given variant expects.
 */
public final class LiveDataObserver implements Consumer {
    /**
     * Selects the cast in accept; the values 0 to 27 each have their own case.
     */
    public final int type;
    /**
     * setValue must be called on the main thread, so the stream feeding this consumer has to
     * deliver there; otherwise LiveData throws IllegalStateException.
     */
    public final MutableLiveData liveData;

    public LiveDataObserver(MutableLiveData liveData, int type) {
        this.type = type;
        this.liveData = liveData;
    }

    /**
     * The cast is fixed by type. A value of another class throws ClassCastException before
     * setValue runs. Null passes every cast and is forwarded as it is. Any type outside 0 to 27
     * is handled as a ViewEvent.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        switch (type) {
            case 0: liveData.setValue((ViewEvent) value); break;
            case 1: liveData.setValue((ViewEvent) value); break;
            case 2: liveData.setValue((ViewEvent) value); break;
            case 3: liveData.setValue((ViewEvent) value); break;
            case 4: liveData.setValue((ViewEvent) value); break;
            case 5: liveData.setValue((ViewEvent) value); break;
            // Types 6, 7, 15, 20 and 23 all take PagingData. The other types take a ViewEvent, a
            // List, a String, an ArticleListOrdering or an Organization.
            case 6: liveData.setValue((PagingData) value); break;
            case 7: liveData.setValue((PagingData) value); break;
            case 8: liveData.setValue((ViewEvent) value); break;
            case 9: liveData.setValue((ViewEvent) value); break;
            case 10: liveData.setValue((List) value); break;
            case 11: liveData.setValue((String) value); break;
            case 12: liveData.setValue((ViewEvent) value); break;
            case 13: liveData.setValue((List) value); break;
            case 14: liveData.setValue((String) value); break;
            case 15: liveData.setValue((PagingData) value); break;
            case 16: liveData.setValue((List) value); break;
            case 17: liveData.setValue((List) value); break;
            case 18: liveData.setValue((ViewEvent) value); break;
            case 19: liveData.setValue((ArticleListOrdering) value); break;
            case 20: liveData.setValue((PagingData) value); break;
            case 21: liveData.setValue((ViewEvent) value); break;
            case 22: liveData.setValue((ViewEvent) value); break;
            case 23: liveData.setValue((PagingData) value); break;
            case 24: liveData.setValue((ViewEvent) value); break;
            case 25: liveData.setValue((String) value); break;
            case 26: liveData.setValue((List) value); break;
            case 27: liveData.setValue((Organization) value); break;
            default: liveData.setValue((ViewEvent) value); break;
        }
    }
}
