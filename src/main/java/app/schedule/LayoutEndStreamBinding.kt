package app.schedule

/**
 * When a scheduled broadcast may go live: the schedule cards' and detail sheet's go-live rules.
 * Missed means its start is more than a day past; the go-live window opens a quarter of an hour
 * before its start (the "soon" reminder's time) and stays open until it is missed.
 */
object LayoutEndStreamBinding {
    private const val WINDOW_MS = 15 * 60 * 1000L
    private const val MISSED_MS = 24 * 60 * 60 * 1000L

    /** Inside the go-live window: the button is the filled "go live" rather than "go live early". */
    fun isGoLiveWindow(startMs: Long?, nowMs: Long): Boolean =
        startMs != null && startMs - nowMs <= WINDOW_MS && startMs >= nowMs - MISSED_MS

    fun isLive(startMs: Long, nowMs: Long): Boolean = isGoLiveWindow(startMs, nowMs)

    /** A broadcast neither over ([status] complete or revoked) nor missed can be gone live with. */
    fun canGoLive(nowMs: Long, startMs: Long?, status: String?): Boolean =
        status != "complete" && status != "revoked" && (startMs == null || startMs >= nowMs - MISSED_MS)
}
