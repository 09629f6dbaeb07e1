/*
 * Zero-argument callback for InfoFragment: kind 0 refreshes the fragment's button visibility and
 * returns Unit, and any other kind returns its host activity.
 */
package info

import news.molo.android.feature.info.InfoFragment

class InfoFragmentCallback(
    val fragment: InfoFragment,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            this.fragment.updateButtonVisibility()
            Unit
        }

        else -> {
            this.fragment.requireActivity()
        }
    }
}
