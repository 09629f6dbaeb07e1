package organization.selection

import kotlin.Unit

// kind 0 reacts to a location broadcast, any other kind to a refresh request from the back stack.
class SummaryRefreshCallback(
    private val fragment: OrganizationSummaryFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Both kinds re-fetch summaries in the same way; the passed value is ignored.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.viewModel.fetchSummaries()
            else -> fragment.viewModel.fetchSummaries()
        }
    }
}
