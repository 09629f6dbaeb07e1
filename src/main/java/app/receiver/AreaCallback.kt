/*
 * Handles area stream results for AreaViewModel, with kind choosing the branch: 0 takes a fetched
 * area list, 1 takes a fetch error, and any other value pushes a single area into the view model's
 * tagState relay.
 */
package app.receiver

import android.app.Application
import android.util.Log
import app.prefs.SharedPrefs
import kotlin.Unit
import news.molo.android.core.model.Area

class AreaCallback(

    val viewModel: AreaViewModel,
    val kind: Int

) : Function1<Any?, Unit> {

    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
                val areas = value as List<*>
                // A blank stored name becomes null before matching. When no area matches, the
                // stored id is left as it was.
                val storedName = SharedPrefs.getLocationName(SharedPrefs.read(viewModel.getApplication<Application>())).run { if (this.isBlank()) null else this }
                val storedArea = areas.firstOrNull { (it as Area).name == storedName } as? Area

                storedArea?.let {
                    SharedPrefs.putLocationId(SharedPrefs.read(viewModel.getApplication<Application>()), it.id)
                }
            }
            1 -> {
                val error = value as Throwable
                Log.d(AreaViewModel::class.java.name, "Failed to get closest area")
            }
            else -> {
                val area = value as Area
                viewModel.tagState.accept(area)
            }
        }
        return Unit
    }
}
