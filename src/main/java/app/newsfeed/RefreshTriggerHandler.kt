/*
 * Fires the view model's refresh trigger on each call, but only when notify is true.
 */
package app.newsfeed

class RefreshTriggerHandler(
    private val notify: Boolean,
    private val viewModel: ArticleListViewModel,
) : Function1<Unit, Unit> {
    override fun invoke(result: Unit) {
        if (notify) viewModel.refreshTrigger.accept(Unit)
    }
}
