/*
 * Keeps a push token and three opt-in flags, converting them to the network model.
 */
package news.molo.android.core.model

import news.molo.api.network.model.UserPush

data class Push(
        var token: String,
        var enablePushForNews: Boolean,
        var enablePushForOfficials: Boolean,
        var enablePushForCollectives: Boolean
) {
    /**
     * Builds a fresh UserPush on each call, so later changes to this object do not reach it.
     */
    fun asApiModel(): UserPush {
        val push = UserPush()
        push.firebaseToken = token
        push.pushNews = enablePushForNews
        push.pushOfficial = enablePushForOfficials
        push.pushCollective = enablePushForCollectives
        return push
    }
}
