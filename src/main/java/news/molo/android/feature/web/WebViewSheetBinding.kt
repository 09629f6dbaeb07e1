/*
 * Wraps the web_view_sheet layout and hands its root, close button and WebView to
 * WebViewBottomSheet as typed fields.
 */
package news.molo.android.feature.web

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import news.molo.android.R

/** View binding of layout web_view_sheet. */
class WebViewSheetBinding(
    private val rootView: LinearLayout,
    val closeButton: ImageButton,
    val webView: WebView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): WebViewSheetBinding =
            bind(inflater.inflate(R.layout.web_view_sheet, parent, false))

        @JvmStatic
        fun bind(view: View): WebViewSheetBinding = WebViewSheetBinding(
            view as LinearLayout,
            view.findViewById(R.id.web_view_close),
            view.findViewById(R.id.web_view),
        )
    }
}
