/*
 * Wraps a TwitchClip with its mine flag; toString prints both.
 */
package app.twitch

// One clip row.
internal data class ClipItem(val clip: TwitchClip, val mine: Boolean) : ChatItem {
    override fun toString(): String = "Clip(clip=$clip, mine=$mine)"
}
