/*
 * Holds a news posting, either an event or an article, built from one of two API models and made
 * Parcelable by hand. Each secondary constructor turns missing API values into defaults: 0 for ids
 * and counts, an empty string for text, the current time for the date, and empty lists.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order, and
 * each list is written as its size followed by its elements.
 */
package news.molo.android.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.parcelableCreator

import java.math.BigDecimal
import java.util.Date

import news.molo.api.network.model.ArticleRetrieve
import news.molo.api.network.model.EventList

data class Posting(
    val id: Int,
    val imageURL: String?,
    val title: String,
    val content: String,
    val bookmarkedCount: Int,
    val viewedCount: Int,
    val type: PostingType,
    val date: Date,
    val selectedTags: List<Tag>,
    val latLng: LatLng?,
    val areas: List<Area> = emptyList(),
    val street: String? = null,
    val city: String? = null,
    val zip: String? = null,
    val occurrence: List<EventOccurrence> = emptyList(),
    val imageSource: String = "",
    val link: String = ""

) : Parcelable {
    /**
     * Builds an event posting. A missing start date becomes the time this object is created, every
     * tag is marked selected, and coordinates are kept only when the API gives both of them. The
     * areas list stays empty.
     */
    constructor(apiModel: EventList) : this(
        id = apiModel.id ?: 0,
        imageURL = apiModel.imageUrl,
        title = apiModel.title,
        content = apiModel.content ?: "",
        bookmarkedCount = apiModel.bookmarkedCount ?: 0,
        viewedCount = apiModel.requestCount ?: 0,
        type = PostingType.EVENT,
        date = apiModel.startDate ?: Date(),
        selectedTags = apiModel.tags?.mapNotNull { Tag(it).copy(isSelected = true) } ?: emptyList(),
        latLng = latLngFromApiModel(apiModel.latitude, apiModel.longitude),
        street = apiModel.street,
        city = apiModel.town,
        zip = apiModel.zipCode,
        occurrence = apiModel.occurrencesList?.map { occurrence -> EventOccurrence(occurrence) } ?: emptyList(),
        imageSource = apiModel.imageSource ?: "",
        link = apiModel.link?.toString() ?: ""
    )
    /**
     * Builds an article posting. The abstract becomes the content, and there are no coordinates,
     * address or occurrences. An area with a null id gets id 0.
     */
    constructor(apiModel: ArticleRetrieve) : this(
        id = apiModel.id ?: 0,
        imageURL = apiModel.imageUrl,
        title = apiModel.title,
        content = apiModel.abstract ?: "",
        bookmarkedCount = apiModel.bookmarkedCount ?: 0,
        viewedCount = apiModel.requestCount ?: 0,
        type = PostingType.ARTICLE,
        date = apiModel.date ?: Date(),
        selectedTags = apiModel.tags?.mapNotNull { Tag(it).copy(isSelected = true) } ?: emptyList(),
        latLng = null,
        areas = apiModel.areas?.map { AreaIdName ->  Area(id = AreaIdName.id ?: 0, name = AreaIdName.name) } ?: emptyList(),
        imageSource = apiModel.imageSource ?: "",
        link = apiModel.link?.toString() ?: ""
    )

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in CREATOR. Adding or moving a field in one
     * place without the other shifts every value read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(imageURL)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeInt(bookmarkedCount)
        dest.writeInt(viewedCount)
        // The enum is stored by its name and read back with valueOf, so a renamed constant would
        // make the read throw.
        dest.writeString(type.name)
        dest.writeSerializable(date)
        // The size is written before the elements so the reader knows how many to read; for
        // example, two tags write 2 and then two tag records.
        dest.writeInt(selectedTags.size)
        selectedTags.forEach { it.writeToParcel(dest, flags) }
        // writeParcelable also records the class and handles null, unlike the per-element calls
        // used for the lists.
        dest.writeParcelable(latLng, flags)
        dest.writeInt(areas.size)
        areas.forEach { area -> area.writeToParcel(dest, flags) }
        dest.writeString(street)
        dest.writeString(city)
        dest.writeString(zip)
        dest.writeInt(occurrence.size)
        occurrence.forEach { eventOccurrence -> eventOccurrence.writeToParcel(dest, flags)}
        dest.writeString(imageSource)
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Posting> = object : Parcelable.Creator<Posting> {
            // The reads follow the write order. The !! on title, content, imageSource and link
            // throws if a null string was read.
            override fun createFromParcel(source: Parcel): Posting = Posting(
                id = source.readInt(),
                imageURL = source.readString(),
                title = source.readString()!!,
                content = source.readString()!!,
                bookmarkedCount = source.readInt(),
                viewedCount = source.readInt(),
                type = PostingType.valueOf(requireNotNull(source.readString())),
                date = source.readSerializable() as Date,
                selectedTags = MutableList(size = source.readInt()) {
                    // Reads one tag's fields directly, matching the direct tag.writeToParcel call,
                    // which writes no class marker.
                    Tag.CREATOR.createFromParcel(source)
                },
                latLng = source.readParcelable<LatLng>(Posting::class.java.classLoader),
                areas = MutableList(size = source.readInt()) {
                    Area.CREATOR.createFromParcel(source)
                },
                street = source.readString(),
                city = source.readString(),
                zip = source.readString(),
                occurrence = MutableList(size = source.readInt()) {
                    // Gets the creator that kotlinx.parcelize generates for EventOccurrence.
                    parcelableCreator<EventOccurrence>().createFromParcel(source)
                },
                imageSource = source.readString()!!,
                link = source.readString()!!

            )

            override fun newArray(size: Int): Array<Posting?> {
                return arrayOfNulls(size)
            }
        }



        /**
         * Returns null unless both values are present; for example, latitude 52.5 with a null
         * longitude gives null.
         */
        private fun latLngFromApiModel(latitude: BigDecimal?, longitude: BigDecimal?): LatLng? {
            if (latitude != null && longitude != null) {
                return LatLng(latitude.toDouble(), longitude.toDouble())
            }
            return null
        }
    }
}
