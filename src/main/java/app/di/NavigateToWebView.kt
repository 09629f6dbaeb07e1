package app.di

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Navigation to the web view destination, passing [website] as argument.
 */
data class NavigateToWebView(val website:String) : NavDirections {
    /**
     * Fixed destination id. The arguments bundle carries website under the key "website".
     */
    override val actionId: Int get() = 2131296817

    override val arguments: Bundle get() = Bundle().apply {
            putString("website", website)
        }
}
