package codecs

/** Durations as the game live's banners show them. */
object CodecList {
    /** [ms] as m:ss, or h:mm:ss from an hour on (e.g. 65000 gives 1:05). */
    @JvmStatic
    fun formatDuration(ms: Long): String {
        val total = (if (ms < 0L) 0L else ms) / 1000L
        val hours = total / 3600L
        val minutes = total % 3600L / 60L
        val seconds = total % 60L
        return if (hours > 0L) String.format("%d:%02d:%02d", hours, minutes, seconds) else String.format("%d:%02d", minutes, seconds)
    }
}
