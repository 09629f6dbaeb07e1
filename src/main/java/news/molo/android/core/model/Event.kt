/*
 * Models an event for the app, built either from defaults or from an API EventList record through
 * the secondary constructor, which replaces each missing API value with an empty string, zero,
 * false, the current date or an empty list; formatAddress supplies the address text.
 */
package news.molo.android.core.model

import com.google.android.gms.maps.model.LatLng
import news.molo.api.network.model.EventList
import java.util.Date

data class Event(
    var id: Int = 0,
    var title: String = "",
    var content: String = "",
    var eventDate: Date = Date(),
    var eventStartDate: Date = Date(),
    var eventEndDate: Date = Date(),
    var address: String = "",
    val latLng: LatLng = LatLng(0.0, 0.0),
    var eventLocation: String = "",
    var link: String = "",
    var isHot: Boolean = false,
    var archived: Boolean = false,
    var bookmarked: Boolean = false,
    var tags: List<Tag> = emptyList(),
    var organization: Int = 0,
    var organizationName: String = "",
    var image: String = "",
    var type: EventListType = EventListType.EVENT_FEED,
    var imageSourceName: String = "",
    var organizationType: OrganizationType = OrganizationType.UNKNOWN,
    var occurrences: List<EventOccurrence> = listOf()
) {
    /**
     * A null id throws through !!. Both eventDate and eventStartDate take startDate, while
     * eventEndDate is always the construction time. A link whose string form is "null" becomes
     * empty. organizationType is uppercased, with null or empty mapping to UNKNOWN, so "school"
     * becomes SCHOOL, and valueOf throws IllegalArgumentException for any name with no matching
     * constant.
     */
    constructor(apiEvent: EventList, type: EventListType) : this(
        id = apiEvent.id!!,
        title = apiEvent.title,
        content = apiEvent.content?.replace("\n", "<br>") ?: "",
        eventDate = apiEvent.startDate ?: Date(),
        eventStartDate = apiEvent.startDate ?: Date(),
        eventEndDate = Date(),
        address = apiEvent.formatAddress(),
        latLng = LatLng(apiEvent.latitude?.toDouble() ?: 0.0, apiEvent.longitude?.toDouble() ?: 0.0),
        eventLocation = apiEvent.eventLocation ?: "",
        link = if(apiEvent.link.toString() == "null") "" else apiEvent.link.toString(),
        archived = apiEvent.archived ?: false,
        bookmarked = apiEvent.bookmarked ?: false,
        tags = apiEvent.tags?.map { Tag(it) } ?: listOf(),
        organization = apiEvent.organization ?: 0,
        organizationName = apiEvent.organizationName ?: "",
        image = apiEvent.imageUrl ?: "",
        type = type,
        imageSourceName = apiEvent.imageSource ?: "",
        organizationType = OrganizationType.valueOf(apiEvent.organizationType?.uppercase().orEmpty().ifEmpty { "UNKNOWN" }),
        occurrences = apiEvent.occurrencesList?.map { EventOccurrence(it) } ?: listOf()
    )
}

/**
 * Null or blank parts are dropped and the rest are joined with ", ", so street "Main St", a blank
 * zip and town "Springfield" give "Main St, Springfield", and all blank gives "".
 */
internal fun EventList.formatAddress() = listOfNotNull(
    this.street?.takeIf(String::isNotBlank),
    this.zipCode?.takeIf(String::isNotBlank),
    this.town?.takeIf(String::isNotBlank)
).joinToString()
