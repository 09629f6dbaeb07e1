package app.ui.observers;

import app.viewmodel.ViewEvent;

import androidx.lifecycle.E_2;

import java.util.List;

import app.coroutine.sync.ArticleSimilarResult;

import news.molo.android.core.model.ArticleListOrdering;
import news.molo.android.core.model.Organization;

import app.util.ValueConsumer;

/**
 * Forwards each value to the held {@link E_2}, cast to the type that the
 * given variant expects.
 */
public final class LiveDataObserver implements ValueConsumer {
    /**
     * Fixed at construction, so one instance always forwards with the same cast.
     */
    public final int type;
    public final E_2 liveData;

    public LiveDataObserver(E_2 liveData, int type) {
        this.type = type;
        this.liveData = liveData;
    }

    /**
     * The cast is fixed by type. A value of another class throws ClassCastException before
     * liveData.h runs. Null passes every cast and is forwarded as it is. Any type outside 0 to 27
     * is handled as a ViewEvent.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        switch (type) {
            case 0: liveData.h((ViewEvent) value); break;
            case 1: liveData.h((ViewEvent) value); break;
            case 2: liveData.h((ViewEvent) value); break;
            case 3: liveData.h((ViewEvent) value); break;
            case 4: liveData.h((ViewEvent) value); break;
            case 5: liveData.h((ViewEvent) value); break;
            case 6: liveData.h((ArticleSimilarResult) value); break;
            case 7: liveData.h((ArticleSimilarResult) value); break;
            case 8: liveData.h((ViewEvent) value); break;
            case 9: liveData.h((ViewEvent) value); break;
            // Raw List casts check only the container. Element types are not checked here and only
            // fail where the elements are read.
            case 10: liveData.h((List) value); break;
            case 11: liveData.h((String) value); break;
            case 12: liveData.h((ViewEvent) value); break;
            case 13: liveData.h((List) value); break;
            case 14: liveData.h((String) value); break;
            case 15: liveData.h((ArticleSimilarResult) value); break;
            case 16: liveData.h((List) value); break;
            case 17: liveData.h((List) value); break;
            case 18: liveData.h((ViewEvent) value); break;
            case 19: liveData.h((ArticleListOrdering) value); break;
            case 20: liveData.h((ArticleSimilarResult) value); break;
            case 21: liveData.h((ViewEvent) value); break;
            case 22: liveData.h((ViewEvent) value); break;
            case 23: liveData.h((ArticleSimilarResult) value); break;
            case 24: liveData.h((ViewEvent) value); break;
            case 25: liveData.h((String) value); break;
            case 26: liveData.h((List) value); break;
            case 27: liveData.h((Organization) value); break;
            default: liveData.h((ViewEvent) value); break;
        }
    }
}
