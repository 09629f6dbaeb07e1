package news.molo.android.core.helper

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager that never allows scrolling in either direction.
 */
class NonScrollableLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false)
{
    /**
     * Both overrides return false regardless of the orientation passed in.
     */
    override fun canScrollHorizontally() = false

    override fun canScrollVertically() = false
}
