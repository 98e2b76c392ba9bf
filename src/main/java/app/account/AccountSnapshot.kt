package app.account

import com.dalnetix.lily.live.model.UserModel

import java.util.Locale

/**
 * Snapshot of the account connected on each platform; a null slot means
 * nothing is connected there.
 */
data class AccountSnapshot(
    val youtube: UserModel?,
    val twitch: UserModel?,
    val facebook: UserModel?,
    val kick: UserModel?,
    val rtmp: UserModel?,
    val restream: UserModel?,
) {
    /**
     * First non-blank trimmed user name in YouTube, Twitch, Facebook, Kick, Restream order; RTMP
     * is skipped, and null when none has one.
     */
    val displayName: String?
        get() = listOf(youtube, twitch, facebook, kick, restream)
            .firstNotNullOfOrNull { it?.userName?.trim()?.takeIf { n -> n.isNotEmpty() } }

    /** First code point of [displayName], upper-cased. */
    val initial: String?
        get() = displayName
            ?.let { it.substring(0, Character.charCount(it.codePointAt(0))).uppercase(Locale.ROOT) }

    /** First usable avatar URL from YouTube, Twitch, Facebook or Kick; RTMP and Restream are not checked. */
    val avatarUrl: String?
        get() = listOf(youtube, twitch, facebook, kick)
            .firstNotNullOfOrNull {
                // The literal string "null" is rejected alongside blank values, so it is never
                // returned as a URL.
                it?.avatarUrl
                    ?.takeIf { url -> url.isNotBlank() && url != "null" }
            }

    /**
     * Follows Platform.entries declaration order, not the order accounts were connected.
     */
    fun connectedPlatforms(): List<Platform> =
        Platform.entries.filter { getAccount(it) != null }

    fun getAccount(platform: Platform): UserModel? = when (platform) {
        Platform.YOUTUBE -> youtube
        Platform.TWITCH -> twitch
        Platform.FACEBOOK -> facebook
        Platform.KICK -> kick
        Platform.RTMP -> rtmp
        Platform.RESTREAM -> restream
    }
}
