/*
 * Checks how the API models parsed from JSON map to the app's Event and Article classes, and the
 * equality of EventDateRange. The API objects are parsed with a Gson whose date format accepts the
 * backend's ISO timestamps. They are then passed to the model constructors together with a list
 * type.
 */
package news.molo.android.core.model

import com.google.gson.GsonBuilder
import news.molo.api.network.model.ArticleList
import news.molo.api.network.model.EventList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Date

class ModelMappingTest {

    /**
     * The trailing X takes a Z or an offset as the zone, which the start_date values in the
     * fixtures need.
     */
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssX").create()

    @Test
    fun eventFromApiJoinsAddressAndCleansContentAndLink() {
        val api = gson.fromJson(
            """{"id": 4, "title": "Market", "content": "a\nb", "street": "Main St 1", "zip_code": " ",
               "town": "Bremen", "organization_type": "official", "start_date": "2026-12-20T18:00:00Z",
               "tags": [{"id": 2, "name": "Music", "selected": true}]}""",
            EventList::class.java
        )
        val event = Event(api, EventListType.EVENT_FEED)
        // The newline in content comes out as <br>.
        assertEquals("a<br>b", event.content)
        // The zip code is blank here and does not appear: street and town are joined with a comma
        // and a space, giving Main St 1, Bremen.
        assertEquals("Main St 1, Bremen", event.address)
        // An absent link maps to the empty string, not to null.
        assertEquals("", event.link)
        assertEquals(OrganizationType.OFFICIAL, event.organizationType)
        // The tag JSON has no fourth field, so the mapped Tag holds "" in that position.
        assertEquals(listOf(Tag(2, "Music", true, "")), event.tags)
    }

    @Test
    fun articleWithoutIdIsRejectedAndWithoutOrganizationTypeArticlesAndEventsAreUnknown() {
        val noType = gson.fromJson("""{"id": 1, "title": "t"}""", ArticleList::class.java)
        // An absent organization_type maps to UNKNOWN for both articles and events, not to null or
        // an exception.
        assertEquals(OrganizationType.UNKNOWN, Article(noType, ArticleListType.NEWS_FEED).organizationType)
        val eventNoType = gson.fromJson("""{"id": 2, "title": "t", "start_date": "2026-12-20T18:00:00Z"}""", EventList::class.java)
        assertEquals(OrganizationType.UNKNOWN, Event(eventNoType, EventListType.EVENT_FEED).organizationType)
        val noId = gson.fromJson("""{"title": "t", "organization_type": "news"}""", ArticleList::class.java)
        // Without an id the Article constructor throws NullPointerException instead of producing
        // an article.
        assertThrows(NullPointerException::class.java) { Article(noId, ArticleListType.NEWS_FEED) }
    }

    @Test
    fun dateRangesAreEqualByDay() {
        // The two times are one hour apart, 08:00 and 09:00 UTC on the same calendar day, so
        // ranges built from them must be equal.
        val morning = Date(1_800_000_000_000)
        val evening = Date(morning.time + 3_600_000)
        assertEquals(EventDateRange(startDate = morning, endDate = morning), EventDateRange(startDate = evening, endDate = evening))
        // An end 86_400_000 ms later falls on the next day, so these ranges must differ.
        assertNotEquals(EventDateRange(startDate = morning, endDate = morning), EventDateRange(startDate = morning, endDate = Date(morning.time + 86_400_000)))
    }
}
