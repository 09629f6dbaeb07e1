/*
 * Rebuilds the sheet's navigation arguments from a Bundle, requiring a non-null "website" string
 * and throwing IllegalArgumentException when it is missing or null.
 */
package webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewBottomSheetArgs(val website: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewBottomSheetArgs {
            // Set before any read, so the bundle unparcels its contents with this class's loader.
            bundle.classLoader = WebViewBottomSheetArgs::class.java.classLoader
            val __website: String?
            if (bundle.containsKey("website")) {
                __website = bundle.getString("website")
                // A key that is present but maps to null gets its own error, distinct from a
                // missing key.
                if (__website == null) {
                    throw IllegalArgumentException("Argument \"website\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"website\" is missing and does not have an android:defaultValue")
            }
            return WebViewBottomSheetArgs(__website)
        }
    }
}
