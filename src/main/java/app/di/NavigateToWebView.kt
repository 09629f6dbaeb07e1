package app.di

import android.os.Bundle
import i0.J_2

/**
 * Navigation to the web view destination, passing [website] as argument.
 */
data class NavigateToWebView(val website:String) : J_2 {
    /**
     * Fixed destination id. The bundle from b carries website under the key "website".
     */
    override fun a(): Int = 2131296817

    override fun b(): Bundle = Bundle().apply {
            putString("website", website)
        }
}
