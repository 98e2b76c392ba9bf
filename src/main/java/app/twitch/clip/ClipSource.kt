package app.twitch.clip

/** The Twitch player's state before its source is known: the screen shows its spinner. */
object InitialPlayState : DownloadSource

/**
 * Play in Twitch's embed player. [enabled] is true when the user's token holds a clips scope;
 * the player then needs no sign-in (a native player's error falls back to this, keeping the flag).
 */
data class ClipSource(val enabled: Boolean) : DownloadSource
