/*
 * Holds the users API and a context, handing out the same two objects again as api and session.
 */
package app.data.remote

import android.content.Context
import news.molo.api.network.api.UsersApi

class UserRepository(
    val usersApi: UsersApi,
    val context: Context,
) {
    /** The context the login of the current session is read from. */
    val session: Context get() = context

    val api: UsersApi get() = usersApi
}
