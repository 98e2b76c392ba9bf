package app.kick

/**
 * An RTMP(S) ingest endpoint, kept split into host, port, app name and stream key.
 * The stream key is left out of [toString].
 */
data class KickStreamInfo(
    val host: String,
    val appName: String,
    val streamKey: String,
    val port: Int,
    val secure: Boolean,
) {
    override fun toString(): String = "KickIngest(host=$host, port=$port, appName=$appName, secure=$secure)"

    companion object {
        val INGEST_URL_PATTERN = Regex("""^(rtmps?)://([^/:]+)(?::([^/]*))?(?:/(.*))?$""", RegexOption.IGNORE_CASE)
    }
}
