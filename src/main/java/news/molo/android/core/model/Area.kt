/*
 * Models a selectable area with a name and coordinates, builds it from two network model types,
 * and flattens it to and from a Parcel. writeToParcel and createFromParcel must handle the fields
 * in the same order: id, name, latitude, longitude, then the selection flag.
 */
package news.molo.android.core.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class Area(
        var id: Int = 0,
        var name: String = "",
        var locationLatitude: BigDecimal = BigDecimal(0),
        var locationLongitude: BigDecimal = BigDecimal(0),
        val isSelected: Boolean = false) : Parcelable
{
    // A missing id or coordinate from the API becomes zero.
    constructor(apiArea: news.molo.api.network.model.Area) : this(
            apiArea.id ?: 0,
            apiArea.name,
            apiArea.latitude ?: BigDecimal(0),
            apiArea.longitude ?: BigDecimal(0)
    )

    // This source gives no coordinates, so both stay zero and isSelected stays false.
    constructor(apiArea: news.molo.api.network.model.Areas) : this(
            apiArea.id ?: 0,
            apiArea.name
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.run {
            writeInt(id)
            writeString(name)
            writeSerializable(locationLatitude)
            writeSerializable(locationLongitude)
            // Selection is stored as 1 or 0, and reading treats any nonzero int as true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Area>
    {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            Area(
                    readInt(),
                    readString(),
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Area?> = arrayOfNulls(size)
    }
}
