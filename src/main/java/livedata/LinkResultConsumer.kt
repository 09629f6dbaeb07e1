/*
 * Takes a fetched MoloLinks value, pushes its four URLs into InfoViewModel's relays and opens the
 * link that was asked for.
 */
package livedata

import info.InfoViewModel
import news.molo.android.core.model.MoloLinkType
import news.molo.android.core.model.MoloLinks

/** Stores freshly fetched links in the view model, then opens the requested one. */
class LinkResultConsumer(
    private val kind: Int,
    private val viewModel: InfoViewModel,
    private val type: MoloLinkType
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any other value type throws ClassCastException.
        val links = value as MoloLinks
        viewModel.privacyUrlSubject.accept(links.privacyUrl)
        viewModel.imprintUrlSubject.accept(links.imprintUrl)
        viewModel.aboutUrlSubject.accept(links.aboutMoloNewsUrl)
        viewModel.termsUrlSubject.accept(links.termsUrl)
        // All four URLs are pushed first, so openLinkNow sees the fresh value for whichever type
        // it opens.
        viewModel.openLinkNow(type)
    }
}
