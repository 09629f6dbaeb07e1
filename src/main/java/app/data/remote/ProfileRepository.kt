package app.data.remote

import android.content.Context
import news.molo.api.network.api.UsersApi

/** Reads and writes the user's push settings through usersApi. */
class ProfileRepository(
    val usersApi: UsersApi,
    val context: Context,
)
