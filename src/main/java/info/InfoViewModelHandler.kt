/*
 * Callback for InfoViewModel's RxJava results, chosen by kind. Kinds 0, 1 and 3 are error paths
 * that log at debug level, and only kind 3 logs the Throwable itself. Kind 2 spreads a MoloLinks
 * result over the four URL relays, and any other kind publishes a list into infoItemsSubject,
 * which the view model bridges to infoItemsLiveData.
 */
package info

import android.util.Log
import news.molo.android.core.model.MoloLinks
import relay.publish

class InfoViewModelHandler(
    val viewModel: InfoViewModel,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                Log.d(InfoViewModel::class.java.name, "Failed to get app links")
            }

            1 -> {
                Log.d(InfoViewModel::class.java.name, "Failed to get app links")
            }

            2 -> {
                val info = value as MoloLinks
                this.viewModel.privacyUrlSubject.publish(info.privacyUrl)
                this.viewModel.imprintUrlSubject.publish(info.imprintUrl)
                this.viewModel.aboutUrlSubject.publish(info.aboutMoloNewsUrl)
                this.viewModel.termsUrlSubject.publish(info.termsUrl)
            }

            3 -> {
                Log.d(InfoViewModel::class.java.name, "Failed to get info items...", value as Throwable)
            }

            else -> {
                val infos = value as List<*>
                this.viewModel.infoItemsSubject.publish(infos)
            }
        }
    }
}
