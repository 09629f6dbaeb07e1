package work

import news.molo.api.network.model.ListAppUrl

/**
 * Lookups in the app's general links.
 */
object NavControllerFinder {

    /**
     * The url of the first link titled [key], or null when there is none.
     */
    fun findUrl(links: ListAppUrl, key: String): String? = links.results?.firstOrNull { it.title == key }?.url
}
