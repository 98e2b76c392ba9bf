package app.twitch.clip

/** Download URLs of a clip; either may be null. */
data class DownloadReady(val landscapeUrl: String?, val portraitUrl: String?) : ClipDownloadResult {
    /**
     * Short name Ready; both URLs are printed, including null ones.
     */
    override fun toString(): String = "Ready(landscapeUrl=$landscapeUrl, portraitUrl=$portraitUrl)"
}
