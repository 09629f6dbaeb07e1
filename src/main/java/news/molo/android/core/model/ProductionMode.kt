/*
 * API base addresses for the development and live backends, chosen by mode.
 */
package news.molo.android.core.model

enum class ProductionMode(val url: String) {
    DEV("https://dev.newsapp.example/api/v4/"),
    LIVE("https://live.newsapp.example/api/v4");

    companion object {
        const val DEV_MODE_PASSWORD = "DEV_MODE_PASSWORD_PLACEHOLDER"
    }
}
