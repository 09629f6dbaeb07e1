/*
 * Holds four app link URLs taken from an API link list, each looked up by its own fixed label key.
 */
package news.molo.android.core.model

import news.molo.api.network.model.ListAppUrl
import work.NavControllerFinder

data class MoloLinks(
    val privacyUrl: String,
    val imprintUrl: String,
    val aboutMoloNewsUrl: String,
    val termsUrl: String,
) {
    /**
     * A label that findUrl cannot resolve becomes an empty string, so every field is non-null even
     * when the list lacks that entry.
     */
    constructor(links: ListAppUrl) : this(
        privacyUrl = NavControllerFinder.findUrl(links, KEY_PRIVACY) ?: "",
        imprintUrl = NavControllerFinder.findUrl(links, KEY_IMPRINT) ?: "",
        aboutMoloNewsUrl = NavControllerFinder.findUrl(links, KEY_ABOUT) ?: "",
        termsUrl = NavControllerFinder.findUrl(links, KEY_TERMS) ?: "",
    )

    companion object {
        private const val KEY_PRIVACY = "Datenschutzerklärung"
        private const val KEY_IMPRINT = "Impressum"
        private const val KEY_ABOUT = "Über molo.news"
        private const val KEY_TERMS = "Nutzungsbedingungen"
    }
}
