package app.feed

import app.coroutine.sync.k1
import app.coroutine.sync.o1_2
import news.molo.android.core.model.PostingType
import news.molo.api.network.api.UsersApi

class UserPostingsPagingSource(
    private val usersApi: UsersApi,
    private val userId: String?,
    private val postingType: PostingType
) : n0.a_2() {

    override fun a(state: o1_2): Int? = state.b

    override fun c(params: k1): H4.a_2 {
        val page = params.a() as Int? ?: 0
        // Page 4 gives offset 31; a null key gives 0.
        val offset = if (params.a() != null) (page - 1) * 10 + 1 else 0
        // Exhaustive over PostingType; each branch maps results to Posting before paging.
        val observable = when (postingType) {
            PostingType.EVENT -> usersApi.usersListUserEvents(userId, null, null, params.a, offset).i(PostingMapper.EVENT_MAPPER)
            PostingType.ARTICLE -> usersApi.usersListUserArticles(userId, null, null, null, null, null, null, null, params.a, offset).i(PostingMapper.ARTICLE_MAPPER)
        }
        val single = x4.h_2.l(observable)
        // Kind 3 is used because results are already a Posting list.
        val mapped = H4.a_2(single, PageResultMapper(page, params, 3), 0)
        return H4.a_2(mapped, A3.b_2(16), 1)
    }
}
