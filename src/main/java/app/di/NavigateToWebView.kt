package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import news.molo.android.R

/**
 * Navigation to the web view destination, passing [website] as argument.
 */
data class NavigateToWebView(val website:String) : NavDirections {
    /**
     * The global action to the web view. The arguments bundle carries website under the key "website".
     */
    override val actionId: Int get() = R.id.action_global_webView

    override val arguments: Bundle get() = Bundle().apply {
            putString("website", website)
        }
}
