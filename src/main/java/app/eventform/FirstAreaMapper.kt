package app.eventform

import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.Area

/**
 * Maps a list of areas to its first area.
 */
object FirstAreaMapper : Function<List<Area>, Area> {

    /**
     * An empty list throws, so the lookup ends in its error handler.
     */
    override fun apply(t: List<Area>): Area = t.first()
}
