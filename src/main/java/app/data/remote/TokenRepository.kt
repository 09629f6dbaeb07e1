/*
 * Holds the token and users APIs; api returns the same usersApi instance on each read.
 */
package app.data.remote

import android.content.Context
import news.molo.api.network.api.TokenApi
import news.molo.api.network.api.UsersApi

class TokenRepository(
    val tokenApi: TokenApi,
    val usersApi: UsersApi,
    val context: Context,
) {
    val api: UsersApi get() = usersApi
}
