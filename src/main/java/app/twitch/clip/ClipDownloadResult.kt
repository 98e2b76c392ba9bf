package app.twitch.clip

/** Outcome of looking up a clip's download URLs ([ClipDownloadResolver]). */
sealed interface ClipDownloadResult

/** The clip or its download entry was not found (also 400/403). */
object DownloadNotFound : ClipDownloadResult

/** The token was refused (401). */
object DownloadUnauthorized : ClipDownloadResult
