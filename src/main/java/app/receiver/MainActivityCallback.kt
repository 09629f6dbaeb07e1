/*
 * Callback whose work depends on kind. Kind 0 takes a String and sets the activity's title view to
 * the title built from it. Any other kind takes a nullable Location and loads areas for its
 * coordinates through the view model's repository, or goes to the search screen when there is no
 * location.
 */
package app.receiver

import android.location.Location
import android.os.Bundle
import android.widget.TextView
import functions.ClosestAreaFunction
import kotlin.Unit
import kotlin.jvm.functions.Function1
import news.molo.android.R
import news.molo.android.feature.MainActivity
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

class MainActivityCallback(
    val activity: MainActivity,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
                MainActivity.initialIndex.let {
                    (activity.getBinding().titleView as TextView).setText(
                        activity.buildTitle(value as String)
                    )
                }
            }
            else -> {
                // The cast accepts null, but a non-null value that is not a Location throws
                // ClassCastException.
                value as Location?
                MainActivity.initialIndex.let {
                    if (value != null) {
                        // The activity's view model value must be an AreaViewModel, or this cast
                        // throws.
                        val viewModel = activity.viewModel.value as AreaViewModel
                        // The coordinates go to getAreas as decimal strings, longitude before
                        // latitude.
                        val latitude = value.latitude.toString()
                        // Each result is mapped by ClosestAreaFunction. The kind 1 AreaCallback
                        // fills subscribeBy's first positional parameter, onError, and the kind 2
                        // callback gets each emitted item.
                        val longitude = value.longitude.toString()
                        // Load the area for the location and keep the subscription with the view model.
                        viewModel.repository.getAreas(null, longitude, latitude)
                            .map(ClosestAreaFunction(viewModel, 12)).subscribeBy(
                            AreaCallback(viewModel, 1),
                            onNext = AreaCallback(viewModel, 2)
                        ).addTo(viewModel.disposables)
                    } else {
                        activity.navController.navigate(R.id.search, Bundle(), null)
                    }
                }
            }
        }
        return Unit
    }
}
