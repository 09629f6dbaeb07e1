package app.receiver

import android.app.Application
import android.util.Log
import app.prefs.SharedPrefs
import kotlin.Unit
import news.molo.android.core.model.Area

/**
 * kind picks how the argument is cast: 0 an area list, 1 a load error, any other value a single
 * area. The result is always Unit.
 */
class AreaCallback(

    val viewModel: AreaViewModel,
    val kind: Int

) : Function1<Any?, Unit> {

    override fun invoke(stateArgument: Any?): Unit {
        val viewModelObjVar = viewModel
        val isLoading = stateArgument

        when (kind) {
            0 -> {
                val itemListVar = isLoading as List<*>
                // A blank stored name is turned into null before matching, and the first area with
                // an equal name wins.
                val storedAreaVar = SharedPrefs.getLocationName(SharedPrefs.read(viewModelObjVar.getApplication<Application>())).run { if (this.isBlank()) null else this }
                val selectedAreaVar = itemListVar.firstOrNull { (it as Area).name == storedAreaVar } as? Area

                // With no match the stored area id is left as it was.
                selectedAreaVar?.let {
                    SharedPrefs.putLocationId(SharedPrefs.read(viewModelObjVar.getApplication<Application>()), it.id)
                }
            }
            1 -> {
                val errorVar = isLoading as Throwable
                // A failed load is only logged, and stored preferences are not touched.
                Log.d(AreaViewModel::class.java.name, "Failed to get closest area")
            }
            else -> {
                val itemVar = isLoading as Area
                viewModelObjVar.tagState.accept(itemVar)
            }
        }
        return Unit
    }
}
