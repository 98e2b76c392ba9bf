package app.twitch

/** A row of the Twitch videos list. */
internal sealed interface ChatItem
