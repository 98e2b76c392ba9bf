package mapping

import app.account.Platform
import com.dalnetix.lily.live.R

/** The platform's name as the lists show it. */
fun Platform.displayNameRes(): Int = when (this) {
    Platform.YOUTUBE -> R.string.platform_name_youtube
    Platform.TWITCH -> R.string.platform_name_twitch
    Platform.FACEBOOK -> R.string.platform_name_facebook
    Platform.KICK -> R.string.platform_name_kick
    Platform.RTMP -> R.string.platform_name_rtmp
    Platform.RESTREAM -> R.string.platform_name_restream
}

/** The server name PlatformModel keys its logos and colours by. */
fun Platform.toPlatformType(): String = when (this) {
    Platform.YOUTUBE -> "YOUTUBE_SERVER"
    Platform.TWITCH -> "TWITCH_SERVER"
    Platform.FACEBOOK -> "FACEBOOK_SERVER"
    Platform.KICK -> "KICK_SERVER"
    Platform.RTMP -> "RTMP_SERVER"
    Platform.RESTREAM -> "RESTREAM_SERVER"
}
