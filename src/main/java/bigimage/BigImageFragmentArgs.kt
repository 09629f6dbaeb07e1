/*
 * Reads the image url from navigation arguments.
 */
package bigimage

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of BigImageFragment: the url of the image to show. */
data class BigImageFragmentArgs(val imageUrl: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BigImageFragmentArgs {
            // The class loader is set before reading so that the bundle can unpack its contents.
            bundle.classLoader = BigImageFragmentArgs::class.java.classLoader
            // A missing or null imageUrl throws IllegalArgumentException instead of producing
            // empty arguments.
            val imageUrl = bundle.getString("imageUrl")
                ?: throw IllegalArgumentException("Required argument \"imageUrl\" is missing or null")
            return BigImageFragmentArgs(imageUrl)
        }
    }
}
