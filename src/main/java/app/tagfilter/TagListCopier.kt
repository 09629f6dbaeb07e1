/*
 * An RxJava mapping function that copies a tag list with every tag unselected. Both kinds behave
 * the same way, and the companion holds one shared instance of each.
 */
package app.tagfilter

import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.Tag

class TagListCopier(val kind: Int) : Function<List<Tag>, List<Tag>> {
   override fun apply(rawList: List<Tag>): List<Tag> =
      when (kind) {
         0 -> rawList.map { it.copy(isSelected = false) }
         else -> rawList.map { it.copy(isSelected = false) }
      }

   companion object {
      @JvmField
      val plainCopier = TagListCopier(0)
      @JvmField
      val eventCopier = TagListCopier(1)
   }
}
