/*
 * Wraps a list of tag ids so it can be put in a Parcel. Writing stores the count and then each id,
 * and PreselectedTagsHolderCreator reads them back in that same order.
 */
package app.tagfilter

import android.os.Parcel
import android.os.Parcelable

data class PreselectedTagsHolder(
   val tags: List<Int>
) : Parcelable {

   override fun describeContents(): Int = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(tags.size)
      for (tag in tags) dest.writeInt(tag)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<PreselectedTagsHolder> = PreselectedTagsHolderCreator()
   }
}
