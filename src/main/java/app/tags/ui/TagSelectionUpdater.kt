package app.tags.ui

import base.LiveDataAdapter
import functions.Mapper
import functions.ValueConsumer
import news.molo.android.core.model.Tag
import news.molo.api.network.model.TagList
import operators.ResponseSingle
import prefs.SharedPrefs

class TagSelectionUpdater(val viewModel: TagsViewModel) : ValueConsumer, Mapper {

    override fun updateAllSelected(tags: Any?) {
        val tagList = tags as List<Tag>
        val relay = viewModel.allSelectedState

        val booleanValue: Boolean
        // An empty list counts as all selected.
        if (tagList.isEmpty()) {
            booleanValue = true
        } else {
            val all = tagList.all { it.isSelected }
            booleanValue = all
        }
        relay.accept(booleanValue)
    }

    override fun apply(p1: Any?): Any? {
        val ids = p1 as Set<Int>
        val repository = viewModel.categoryRepository

        val request = TagList()
        request.setTags(ids)

        // The token is read from preferences on every upload, so each request uses the current
        // token.
        val prefs = SharedPrefs.prefsOf(repository.context)
        val token = SharedPrefs.tokenOf(prefs)
        val observable = repository.usersApi.usersArticleTagsCreate(token, request)

        // The mapper is given the number of ids sent.
        val mapper = LiveDataAdapter.sizeCallback(ids.size)
        val singleWrapper = ResponseSingle(0, observable, mapper)

        return singleWrapper
    }
}
