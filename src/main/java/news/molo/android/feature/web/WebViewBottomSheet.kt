/*
 * Shows a web page in a bottom sheet. The view binding is created in onCreateView, used in
 * onViewCreated to configure and load the WebView, and cleared in onDestroyView so that the
 * fragment holds no views after they are torn down.
 */
package news.molo.android.feature.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.receiver.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import webview.BottomSheetWebViewClient
import webview.WebViewBottomSheetArgs

/** Bottom sheet that shows the "website" argument in a WebView. */
class WebViewBottomSheet : BottomSheetDialogFragment() {

    val args: Lazy<WebViewBottomSheetArgs> = navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated relies on that with !!.
     */
    var binding: WebViewSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WebViewSheetBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val website = args.value.website
        binding.webView.settings.javaScriptEnabled = true
        // The client is installed before loadUrl, so the first navigation already goes through it.
        binding.webView.webViewClient = BottomSheetWebViewClient(website, this)
        binding.webView.loadUrl(website)
        binding.closeButton.setOnClickListener(ClickDispatcher(this, 9))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
