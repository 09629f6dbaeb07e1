/*
 * Holds the posting type a posting screen needs and rebuilds it from a Bundle, rejecting the
 * bundle when the entry is missing or null.
 */
package app.posting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import news.molo.android.core.model.PostingType

data class PostingFragmentArgs(
  val postingType: PostingType
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(__bundle: Bundle): PostingFragmentArgs {
      // The loader is set before reading so the bundle can unparcel the stored value with this
      // class's loader.
      __bundle.classLoader = PostingFragmentArgs::class.java.classLoader
      val __postingType : PostingType?
      if (__bundle.containsKey("postingType")) {
        // The untyped get is cast only when PostingType is Parcelable or Serializable; an enum
        // passes because Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(PostingType::class.java) ||
            Serializable::class.java.isAssignableFrom(PostingType::class.java)) {
          __postingType = __bundle.get("postingType") as PostingType?
        } else {
          throw UnsupportedOperationException(PostingType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected just like a missing key.
        if (__postingType == null) {
          throw IllegalArgumentException("Argument \"postingType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"postingType\" is missing and does not have an android:defaultValue")
      }
      return PostingFragmentArgs(__postingType)
    }
  }
}
