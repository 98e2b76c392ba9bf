package app.account

/** A platform an account can be connected on, in the order AccountSnapshot and PlatformOrderMap use. */
enum class Platform { YOUTUBE, TWITCH, FACEBOOK, KICK, RTMP, RESTREAM }
