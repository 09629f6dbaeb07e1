/*
 * Converts RxJava responses from the generated API models into app models, with index choosing the
 * conversion. Each companion constant is a shared instance bound to one index, so callers pass,
 * for example, ApiModelMapper.AREA_LIST to map() instead of building their own. The input is cast
 * without a check first, and a wrong type throws ClassCastException. Casts to List only check the
 * list itself, so a wrong element type fails later, when an element is read. Index 14 and any
 * index above 13 convert to User.
 */
package app.data.remote

import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.Article
import news.molo.android.core.model.ArticleListType
import news.molo.android.core.model.AuthResponse
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventListType
import news.molo.android.core.model.MoloLinks
import news.molo.android.core.model.OrganizationSummary
import news.molo.android.core.model.Push
import news.molo.android.core.model.Tag
import news.molo.android.core.model.User
import news.molo.api.network.model.ArticleRetrieve
import news.molo.api.network.model.ArticleTags
import news.molo.api.network.model.ArticlesCreate201Response
import news.molo.api.network.model.EventList
import news.molo.api.network.model.EventTags
import news.molo.api.network.model.ListAppUrl
import news.molo.api.network.model.ListArea
import news.molo.api.network.model.Organization
import news.molo.api.network.model.Summary
import news.molo.api.network.model.TagSerializerId
import news.molo.api.network.model.TokenResponse
import news.molo.api.network.model.UserGet
import news.molo.api.network.model.UserPush

class ApiModelMapper(@JvmField val index: Int) : Function<Any, Any> {

    override fun apply(model: Any): Any {
        return when (index) {
            0 -> (model as ListArea).results.map { news.molo.android.core.model.Area(it) }
            // A null id yields 0; index 7 applies the same rule.
            1 -> (model as ArticlesCreate201Response).id?.toInt() ?: 0
            2 -> Article(model as ArticleRetrieve, ArticleListType.SIMILAR_ARTICLES)
            // Tags whose id is null become Tag(0).
            3 -> (model as List<TagSerializerId>).map { Tag(it.id ?: 0) }
            4 -> AuthResponse(
                (model as TokenResponse).userId.toInt(),
                model.access,
                model.refresh,
            )
            5 -> (model as List<EventTags>).map { Tag(it) }
            6 -> (model as List<ArticleTags>).map { Tag(it) }
            7 -> (model as ArticlesCreate201Response).id?.toInt() ?: 0
            // Events built here are always typed COMING_EVENTS, just as index 2 always types
            // articles as SIMILAR_ARTICLES.
            8 -> Event(model as news.molo.api.network.model.EventList, EventListType.COMING_EVENTS)
            9 -> MoloLinks(model as ListAppUrl)
            10 -> news.molo.android.core.model.Organization(model as Organization)
            11 -> (model as List<Organization>).map { news.molo.android.core.model.Organization(it) }
            12 -> {
                model as Summary
                val list = ArrayList<OrganizationSummary>()
                // orEmpty turns a null overview into an empty result list; three choices give
                // three summaries in the same order.
                for (organizationChoice in model.overview.orEmpty()) {
                    list.add(OrganizationSummary(organizationChoice))
                }
                list
            }
            13 -> {
                model as UserPush
                // Missing fields fall back to an empty token and to false for each push flag.
                Push(
                    model.firebaseToken.orEmpty(),
                    model.pushNews ?: false,
                    model.pushOfficial ?: false,
                    model.pushCollective ?: false,
                )
            }
            else -> {
                model as UserGet
                User(model)
            }
        }
    }

    companion object {
        /**
         * Each constant's number must match its branch in apply, because reordering the when
         * branches would change what each constant returns.
         */
        @JvmField val AREA_LIST = ApiModelMapper(0)
        @JvmField val ARTICLE_ID = ApiModelMapper(1)
        @JvmField val SIMILAR_ARTICLES = ApiModelMapper(2)
        @JvmField val TAG_LIST = ApiModelMapper(3)
        @JvmField val AUTH = ApiModelMapper(4)
        @JvmField val EVENT_TAGS = ApiModelMapper(5)
        @JvmField val ARTICLE_TAGS = ApiModelMapper(6)
        @JvmField val ARTICLE_ID_CREATE = ApiModelMapper(7)
        @JvmField val EVENT_LIST = ApiModelMapper(8)
        @JvmField val MOLO_LINKS = ApiModelMapper(9)
        @JvmField val ORGANIZATION = ApiModelMapper(10)
        @JvmField val ORGANIZATION_LIST = ApiModelMapper(11)
        @JvmField val ORGANIZATION_SUMMARY = ApiModelMapper(12)
        @JvmField val PUSH = ApiModelMapper(13)
        @JvmField val USER = ApiModelMapper(14)
    }
}
