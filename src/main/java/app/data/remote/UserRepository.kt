package app.data.remote

import android.content.Context
import news.molo.api.network.api.UsersApi

class UserRepository(
    val usersApi: UsersApi,
    val context: Context,
)
