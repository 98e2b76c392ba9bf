package app.twitch

// One page of clips (or of VODs) plus the cursor for the next page.
internal data class TwitchPage<T>(val items: List<T>, val cursor: String?)
