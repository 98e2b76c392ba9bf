/*
 * Failure outcome whose reason is free text, such as an unexpected HTTP status.
 */
package app.twitch.clip

data class DownloadFailed(val reason: String) : ClipDownloadResult {
    override fun toString(): String = "Failed(reason=$reason)"
}
