/*
 * Holds a channel account's name, optional avatar URL, platform and channel URL.
 */
package app.live.overlay

data class AccountInfo(val name: String, val avatarUrl: String?, val platform: String, val channelUrl: String) {
    override fun toString(): String =
        "Account(name=$name, avatarUrl=$avatarUrl, platform=$platform, channelUrl=$channelUrl)"
}
