package bigimage

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of BigImageFragment: the url of the image to show. */
data class BigImageViewModel(val imageUrl: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BigImageViewModel {
            bundle.classLoader = BigImageViewModel::class.java.classLoader
            val imageUrl = bundle.getString("imageUrl")
                ?: throw IllegalArgumentException("Required argument \"imageUrl\" is missing or null")
            return BigImageViewModel(imageUrl)
        }
    }
}
