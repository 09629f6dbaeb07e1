package app.data.remote

import app.feed.UserPostingsPagingSource
import app.prefs.SharedPrefs
import news.molo.android.core.model.PostingType

/** The user's own postings of postingType, read with the auth header stored when it is built. */
class PostingPagingSource(repository: BookmarkRepository, postingType: PostingType) :
    UserPostingsPagingSource(repository.usersApi, SharedPrefs.authHeader(SharedPrefs.read(repository.context)), postingType)
