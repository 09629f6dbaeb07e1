package organization.selection

import android.util.Log
import kotlin.Unit
import news.molo.android.core.model.OrganizationSummary

// kind 0 logs a failed fetch, any other kind publishes the fetched summaries.
class SummaryCallback(
    private val viewModel: OrganizationSummaryViewModel,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            // Failures are only logged, so the last published summaries stay in place. The list
            // cast below is unchecked because element types are erased.
            0 -> Log.d(OrganizationSummaryViewModel::class.java.name, "fetchOrganizations failed", value as Throwable)
            else -> viewModel.organizationsSubject.onNext(value as List<OrganizationSummary>)
        }
    }
}
