/*
 * Works out whether every tag is selected and pushes that flag to the view model's relay. As an Rx
 * mapping function, it posts a set of tag ids to the users API with the stored auth header and
 * emits the set's size once the call completes.
 */
package app.tags.ui

import app.prefs.SharedPrefs
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.Tag
import news.molo.api.network.model.TagList

class TagSelectionUpdater(val viewModel: TagsViewModel) : Function<Set<Int>, Single<Int>> {

    fun updateAllSelected(tags: Any?) {
        val tagList = tags as List<Tag>
        val relay = viewModel.allSelectedState

        // An empty list counts as all selected.
        val allSelected = if (tagList.isEmpty()) true else tagList.all { it.isSelected }
        relay.accept(allSelected)
    }

    override fun apply(ids: Set<Int>): Single<Int> {
        val repository = viewModel.categoryRepository

        val request = TagList()
        request.setTags(ids)

        val prefs = SharedPrefs.read(repository.context)
        val token = SharedPrefs.authHeader(prefs)
        val observable = repository.usersApi.usersArticleTagsCreate(token, request)

        return observable.toSingleDefault(ids.size)
    }
}
