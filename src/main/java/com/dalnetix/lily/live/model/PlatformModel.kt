package com.dalnetix.lily.live.model

import com.dalnetix.lily.live.R

/**
 * One destination row (YouTube, Twitch, custom RTMP, local recording, ...): its server name,
 * the account signed in on it (null while signed out), whether its account is being synced, and
 * the logo and colour the lists draw for it.
 */
class PlatformModel(val name: String, var user: UserModel? = null) {

    /** True while the account of this platform is being restored and no user is known yet. */
    var syncing: Boolean = false

    /** The wide logo of the platform's row. */
    val resLogoId: Int
        get() = when (name) {
            "YOUTUBE_SERVER" -> R.drawable.ic_logo_youtube
            "TWITCH_SERVER" -> R.drawable.ic_logo_twitch
            "FACEBOOK_SERVER" -> R.drawable.ic_logo_facebook
            "KICK_SERVER" -> R.drawable.ic_logo_kick
            "RESTREAM_SERVER" -> R.drawable.ic_logo_restream
            "MULTI_SERVER" -> R.drawable.ic_logo_multi
            "RECORD_LOCAL" -> R.drawable.ic_logo_record
            "PROMOTE_SCREEN_RECORDER_APP", "PROMOTE_SCREEN_GERMA_APP" -> R.drawable.ic_logo_promote
            else -> R.drawable.ic_logo_rtmp
        }

    /** The round logo shown beside an account or a past live. */
    val circleLogoId: Int
        get() = when (name) {
            "YOUTUBE_SERVER" -> R.drawable.ic_circle_youtube
            "TWITCH_SERVER" -> R.drawable.ic_circle_twitch
            "FACEBOOK_SERVER" -> R.drawable.ic_circle_facebook
            "KICK_SERVER" -> R.drawable.ic_circle_kick
            "RESTREAM_SERVER" -> R.drawable.ic_circle_restream
            "MULTI_SERVER" -> R.drawable.ic_circle_multi
            "RECORD_LOCAL" -> R.drawable.ic_circle_record
            "PROMOTE_SCREEN_RECORDER_APP", "PROMOTE_SCREEN_GERMA_APP" -> R.drawable.ic_circle_promote
            else -> R.drawable.ic_circle_rtmp
        }

    /** The platform's brand colour (sign-in buttons). */
    val resColor: Int
        get() = when (name) {
            "YOUTUBE_SERVER" -> R.color.platform_youtube
            "TWITCH_SERVER" -> R.color.platform_twitch
            "FACEBOOK_SERVER" -> R.color.platform_facebook
            "KICK_SERVER" -> R.color.platform_kick
            "RESTREAM_SERVER" -> R.color.platform_restream
            else -> R.color.platform_default
        }
}
