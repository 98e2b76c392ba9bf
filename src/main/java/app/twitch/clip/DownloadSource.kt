package app.twitch.clip

/** Where a clip is downloaded from. */
sealed interface DownloadSource
