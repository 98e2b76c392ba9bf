package liveoverlay

/** What the game live's banner shows: the be-right-back notice, or the outro it leaves alone. */
enum class BannerMode { BRB, OUTRO }

/**
 * The waiting screen's tick (io.sentry.metrics.c_2's banner ticker): the wait ran out (the time left of a limited
 * wait is app.bubble.overlay.CountDown, the time waited so far with whether to nudge now app.bubble.overlay.CountUp).
 */
sealed interface WaitDecision

object WaitExpired : WaitDecision
