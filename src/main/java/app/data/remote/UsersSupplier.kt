/*
 * Builds a users paging source from the repository's users API and the auth header read at invoke
 * time.
 */
package app.data.remote

import app.prefs.SharedPrefs
import app.feed.UsersPagingSource

class UsersSupplier(
    val owner: ArticleRepository,
    val index: Int,
) : () -> UsersPagingSource {

    override fun invoke(): UsersPagingSource {
        return when (index) {
            0 -> {
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(owner.context))
                // Index 0 matches ArticleRepository.bookmarksPagingSource; any other index passes
                // 0 in place of 1.
                UsersPagingSource(owner.usersApi, accessToken, 1)
            }
            else -> {
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(owner.context))
                UsersPagingSource(owner.usersApi, accessToken, 0)
            }
        }
    }
}
