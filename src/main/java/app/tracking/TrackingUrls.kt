package app.tracking

/** Tracking URLs as they are sent: trimmed, null when there is none. */
object TrackingUrls {
    @JvmStatic
    fun normalize(url: String?): String? = url?.trim()
}
