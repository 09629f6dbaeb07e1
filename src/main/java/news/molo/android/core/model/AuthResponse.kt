/*
 * Holds a user id together with its access and refresh tokens.
 */
package news.molo.android.core.model

data class AuthResponse(
    val userId: Int,
    val accessToken: String,
    val refreshToken: String,
)
