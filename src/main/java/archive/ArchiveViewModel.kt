package archive

import androidx.lifecycle.E_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.w_2
import app.data.remote.ApiSupplier
import app.data.remote.ArticleRepository
import app.data.remote.UsersSupplier
import kotlin.coroutines.EmptyCoroutineContext
import livedata.LiveDataMapper
import app.coroutine.sync.S0_2
import app.coroutine.sync.T0_2
import app.coroutine.sync.o0_2
import news.molo.android.core.model.Article

/**
 * ViewModel responsible for loading archive
 */
class ArchiveViewModel(val articleRepository: ArticleRepository, savedStateHandle: SavedStateHandle) : ViewModel() {
    val stateRelay: R4.b_2<T0_2<Article>> = R4.b_2.m()
    val liveData = E_2<T0_2<Article>>()
    internal val disposables = B4.d_2(1)

    init {
        // A missing "selectedTagId" gives 0, which picks the UsersSupplier source instead of a tag
        // source.
        val tagId = savedStateHandle.get<Int>("selectedTagId") ?: 0
        // Mirror every state emitted by the relay into the live data
        val stateObservable = G4.n_2(this.stateRelay, 1)
        val liveDataObserver = D4.b_2(LiveDataMapper(this.liveData, 14), C4.c_2.d, C4.c_2.b)
        stateObservable.j(liveDataObserver)
        this.disposables.a(liveDataObserver)
        // Both branches build the same paging pipeline and differ only in their paging source
        // factory.
        val flowToObservable = when (tagId) {
            0 -> {
                val pagingConfig = w_2()
                val pagingSourceFactory = UsersSupplier(this.articleRepository, 1)
                val pagingFlow = app.flow.V_2.d(o0_2(S0_2(pagingSourceFactory, null), null, pagingConfig).f, -1)
                G4.i_2(C0.i_2(8, EmptyCoroutineContext, pagingFlow), 0)
            }
            else -> {
                val pagingConfig = w_2()
                val pagingSourceFactory = ApiSupplier(tagId, 0, this.articleRepository)
                val pagingFlow = app.flow.V_2.d(o0_2(S0_2(pagingSourceFactory, null), null, pagingConfig).f, -1)
                G4.i_2(C0.i_2(8, EmptyCoroutineContext, pagingFlow), 0)
            }
        }
        // Pages and errors from this stream go to ArchiveFetchCallback, and pages then reach
        // liveData through stateRelay.
        this.disposables.a(z2.b_2.g0(y2.a_2.b(flowToObservable, viewModelScope), ArchiveFetchCallback(this, 0), ArchiveFetchCallback(this, 1)))
    }

    override fun onCleared() {
        // Releases every subscription added to disposables, including the fetch and the live data
        // mirror.
        this.disposables.b()
    }
}
