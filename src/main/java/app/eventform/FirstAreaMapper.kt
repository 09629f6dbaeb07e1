package app.eventform

import app.collections.ListUtils
import app.functions.Mapper
import news.molo.android.core.model.Area

/**
 * Maps a list of areas to its first area.
 */
object FirstAreaMapper : Mapper<List<Area>, Area?> {

    /**
     * An empty list yields null.
     */
    override fun apply(t: List<Area>): Area? = ListUtils.firstOrNull(t)
}
