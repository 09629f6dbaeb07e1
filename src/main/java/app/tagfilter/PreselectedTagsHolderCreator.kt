/*
 * Rebuilds a PreselectedTagsHolder from a Parcel by reading the count and then that many ints, the
 * order writeToParcel uses.
 */
package app.tagfilter

import android.os.Parcel
import android.os.Parcelable

 class PreselectedTagsHolderCreator : Parcelable.Creator<PreselectedTagsHolder> {
    override fun createFromParcel(parcel: Parcel): PreselectedTagsHolder {
        val length = parcel.readInt()
        val list = ArrayList<Int>(length)
        // Each read moves the parcel position forward, so ids come back in their written order.
        for (i in 0 until length) list.add(parcel.readInt())
        return PreselectedTagsHolder(tags = list)
    }
    override fun newArray(size: Int): Array<PreselectedTagsHolder?> = kotlin.arrayOfNulls(size)
}
