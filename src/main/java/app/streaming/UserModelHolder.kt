/*
 * Keeps one nullable UserModel per role: streamer, moderator, bot, viewer and guest. Each starts
 * null until assigned.
 */
package app.streaming

import com.dalnetix.lily.live.model.UserModel

class UserModelHolder(val sharedPreferencesImp: SettingsStore) {
    var streamerUser: UserModel? = null
    var moderatorUser: UserModel? = null
    var botUser: UserModel? = null
    var viewerUser: UserModel? = null
    var guestUser: UserModel? = null


}
