package liveoverlay

/** What the game live's banner shows: the be-right-back notice, or the outro it leaves alone. */
enum class BannerMode { BRB, OUTRO }

/**
 * The waiting screen's tick (io.sentry.metrics.c_2's banner ticker): the wait ran out, the time left of a limited
 * wait, or the time waited so far with whether to nudge the streamer now.
 */
sealed interface WaitDecision

object WaitExpired : WaitDecision

class WaitCountdown(val remainingMs: Long) : WaitDecision

class WaitElapsed(val elapsedMs: Long, val nudge: Boolean) : WaitDecision
