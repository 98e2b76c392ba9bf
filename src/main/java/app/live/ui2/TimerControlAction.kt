/*
 * Runs one scoreboard control against a ScoreboardOverlay, chosen by kind: it toggles or resets
 * the timer, or forwards move, remove or hide to the overlay's callbacks.
 */
package app.live.ui2

import android.os.SystemClock

class TimerControlAction(
    private val owner: ScoreboardOverlay,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Any kind outside 0 to 3, such as 4, calls onHide.
        when (kind) {
            KIND_TIMER -> {
                val now = SystemClock.uptimeMillis()
                // The result is assigned back before the label is set, so the label reflects the
                // new running state.
                owner.scoreboard = if (owner.scoreboard.timerRunning) {
                    owner.scoreboard.pauseTimer(now)
                } else {
                    owner.scoreboard.startTimer(now)
                }
                owner.timerBtn.text = if (owner.scoreboard.timerRunning) "⏸ Pause" else "▶ Start"
                owner.onChange?.invoke(owner.scoreboard)
            }
            KIND_RESET -> {
                owner.scoreboard = owner.scoreboard.resetTimer()
                owner.timerBtn.text = "▶ Start"
                owner.onChange?.invoke(owner.scoreboard)
            }
            KIND_MOVE -> owner.onMove?.invoke()
            KIND_REMOVE -> owner.onRemove?.invoke()
            else -> owner.onHide?.invoke()
        }
    }

    private companion object {
        const val KIND_TIMER = 0
        const val KIND_RESET = 1
        const val KIND_MOVE = 2
        const val KIND_REMOVE = 3
    }
}
