/*
 * Wraps one value and, on each call, returns something derived from it as selected by mode: the
 * value itself, the result of invoking it, or a fragment's arguments.
 */
package eventlist

import androidx.fragment.app.Fragment
import javax.net.ssl.SSLPeerUnverifiedException
import news.molo.android.feature.web.WebViewBottomSheet

/** Zero-argument function whose result is chosen by [mode]. */
class ProviderLambda(val member: Any?, val mode: Int) : () -> Any? {

    /**
     * The one-argument form uses mode 8, which falls to the else branch, as mode 3 also does.
     */
    constructor(member: () -> Any?) : this(member, 8)

    override fun invoke(): Any? {
        return when (mode) {
            0 -> (member as Function0<*>).invoke()
            1 -> member
            2 -> (member as ProviderLambda).invoke()
            4 -> member
            5 -> (member as ProviderLambda).invoke()
            6 -> {
                val fragment: Fragment = member as WebViewBottomSheet
                val arguments = fragment.arguments
                if (arguments == null) {
                    throw IllegalStateException("Fragment $fragment has null arguments")
                }
                arguments
            }
            7 -> member
            else -> {
                // Peer verification failures yield an empty list instead of failing
                try {
                    (member as Function0<*>).invoke()
                } catch (e: SSLPeerUnverifiedException) {
                    // Only SSLPeerUnverifiedException is caught; any other error from the call
                    // propagates.
                    emptyList<Any?>()
                }
            }
        }
    }
}
