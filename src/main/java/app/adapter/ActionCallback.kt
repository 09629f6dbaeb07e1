/*
 * Casts its argument to a list of organization items and submits it to the settings adapter.
 */
package app.adapter

/** kind 2: submits the organization list to the settings adapter. */
class ActionCallback(
    private val adapter: OrganizationSettingsAdapter,
    private val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // A null passes through. Element types are not checked, and a non-list throws
        // ClassCastException.
        adapter.submitList(value as List<news.molo.android.core.model.OrganizationListItem>?)
    }
}
