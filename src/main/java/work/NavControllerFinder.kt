package work

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import news.molo.api.network.model.ListAppUrl

/**
 * Lookups in the app's general links, and the navigation controller of a fragment.
 */
object NavControllerFinder {

    /** The NavController of the navigation host [fragment] sits in. */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /**
     * The url of the first link titled [key], or null when there is none.
     */
    fun findUrl(links: ListAppUrl, key: String): String? = links.results?.firstOrNull { it.title == key }?.url

    /** The NavController of the navigation host that holds [fragment]. */
    @JvmStatic
    fun find(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
