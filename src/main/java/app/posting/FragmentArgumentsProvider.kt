/*
 * Returns the fragment's arguments bundle when mode is 0, throwing if it is null, and otherwise
 * returns the fragment itself.
 */
package app.posting

import news.molo.android.feature.post.PostingFragment

class FragmentArgumentsProvider(private val fragment: PostingFragment, private val mode: Int) : () -> Any {
  override fun invoke(): Any = when (mode) {
    0 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    else -> fragment
  }
}
