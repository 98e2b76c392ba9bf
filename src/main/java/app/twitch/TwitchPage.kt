package app.twitch

// One page of clips plus the cursor for the next page.
internal data class TwitchPage(val items: ArrayList<TwitchClip>, val cursor: String?)
