/*
 * Wraps a TwitchVod with a nullable clip count and processing flag.
 */
package app.twitch

// One VOD row.
internal data class VodItem(val vod: TwitchVod, val clipCount: Int?, val processing: Boolean) : ChatItem {
    override fun toString(): String = "Vod(vod=$vod, clipCount=$clipCount, processing=$processing)"
}
