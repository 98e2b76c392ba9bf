package app.twitch

/** Duration text and thumbnail sizes of Twitch clips and VODs. */
object DateRegexHolder {

    /** One part of a Helix duration such as "1h2m3s": the number and its unit. */
    val durationPattern = Regex("(\\d+)([hms])")

    /** Seconds as h:mm:ss, or m:ss below an hour; negatives count as 0. */
    fun formatDuration(seconds: Long): String {
        val s = seconds.coerceAtLeast(0L)
        val hours = s / 3600
        val minutes = (s % 3600) / 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, s % 60)
        else "%d:%02d".format(minutes, s % 60)
    }

    fun formatDuration(seconds: Int): String = formatDuration(seconds.toLong())

    /** Fills the size template of a VOD thumbnail ("%{width}x%{height}"); clip URLs come sized. */
    fun resolveThumbnail(url: String?): String? =
        url?.replace("%{width}", "320")?.replace("%{height}", "180")
            ?.replace("{width}", "320")?.replace("{height}", "180")
}
