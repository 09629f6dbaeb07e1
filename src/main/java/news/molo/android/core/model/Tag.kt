/*
 * Represents a selectable, colored tag that can be put in a Parcel and built from three API tag
 * types. writeToParcel and createFromParcel must keep the same field order: id, name, selection
 * flag, color.
 */
package news.molo.android.core.model

import android.os.Parcel
import android.os.Parcelable
import news.molo.api.network.model.ArticleTags
import news.molo.api.network.model.CategoryTags
import news.molo.api.network.model.EventTags

data class Tag(
        val id: Int,
        val name: String = "",
        var isSelected: Boolean = false,
        var color: String = ""
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The Boolean travels as an Int, and reading treats any non-zero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A missing id throws, while a missing selection flag or color falls back to false or empty.
     */
    constructor(apiTag: CategoryTags) : this(
            apiTag.id!!,
            apiTag.name,
            apiTag.isSelected?: false,
            apiTag.color?: ""
    )

    constructor(apiTag: ArticleTags) : this(
            apiTag.id!!,
            apiTag.name,
            apiTag.selected?: false,
            apiTag.color?: ""
    )

    constructor(apiTag: EventTags) : this(
            apiTag.id!!,
            apiTag.name,
            apiTag.selected?: false,
            apiTag.color?: ""
    )
}
