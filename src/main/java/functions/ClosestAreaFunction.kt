/*
 * An Rx mapping step from the area list of a coordinate query to a single area.
 */
package functions

import app.receiver.AreaViewModel
import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.Area

/**
 * Picks the closest area for [viewModel]: the area list of a coordinate query is ordered by
 * distance, so its first entry is the closest. An empty list fails the chain.
 */
class ClosestAreaFunction(
    val viewModel: AreaViewModel,
    val kind: Int
) : Function<List<Area>, Area> {

    /**
     * first() throws NoSuchElementException for an empty list.
     */
    override fun apply(areas: List<Area>): Area = areas.first()
}
