/*
 * A DownloadSource holding one direct URL, printed as Native(url=...).
 */
package app.twitch.clip

data class NativeDownload(val url: String) : DownloadSource {
    override fun toString(): String = "Native(url=$url)"
}
