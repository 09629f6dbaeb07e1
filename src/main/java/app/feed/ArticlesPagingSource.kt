package app.feed

import app.coroutine.sync.k1
import app.coroutine.sync.o1_2
import news.molo.android.core.model.ArticleListOrdering
import news.molo.android.core.model.OrganizationType
import news.molo.api.network.api.ArticlesApi

class ArticlesPagingSource(
    private val articlesApi: ArticlesApi,
    private val locale: String?,
    private val organizationTypes: List<OrganizationType>,
    private val categoryId: Int?,
    private val organizationId: String?
) : n0.a_2() {

    override fun a(state: o1_2): Int? = state.b

    override fun c(params: k1): H4.a_2 {
        // A null key starts at page 0.
        val page = params.a() as Int? ?: 0
        // Offset steps by 10 whatever params.a is: page 1 gives 1, page 3 gives 21, a null key
        // gives 0.
        val offset = if (params.a() != null) (page - 1) * 10 + 1 else 0
        val single = x4.h_2.l(
            articlesApi.articlesList(
                organizationId,
                categoryId?.toString(),
                "",
                "",
                "",
                "",
                ArticleListOrdering.DATE_DESC.queryStringName,
                locale,
                params.a,
                offset,
                organizationTypes.contains(OrganizationType.NEWS),
                organizationTypes.contains(OrganizationType.OFFICIAL),
                organizationTypes.contains(OrganizationType.COLLECTIVE)
            )
        )
        // Results are converted by PageResultMapper before the A3.b_2 step is applied.
        val mapped = H4.a_2(single, PageResultMapper(page, params, 0), 0)
        return H4.a_2(mapped, A3.b_2(11), 1)
    }
}
