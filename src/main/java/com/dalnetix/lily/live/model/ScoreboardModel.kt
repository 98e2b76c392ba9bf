package com.dalnetix.lily.live.model

import android.graphics.Color
import android.os.SystemClock
import androidx.annotation.Keep
import java.io.Serializable

/**
 * Scoreboard overlay model with team names, scores, colors, a match timer
 * and placement metadata.
 *
 * Time complexity:
 *  - constructor/copy/getters are O(1).
 */
@Keep
data class ScoreboardModel(
    val team1Name: String = "HOME",
    val team2Name: String = "AWAY",
    val team1Score: Int = 0,
    val team2Score: Int = 0,
    val team1Color: Int = DEFAULT_TEAM1,
    val team2Color: Int = DEFAULT_TEAM2,

    // Match timer – elapsed is stored in ms, plus a run-start anchor captured via
    // SystemClock.uptimeMillis(). The displayed time is
    // (timerElapsedMs + elapsed-since-start) while running.
    val showTimer: Boolean = true,
    val timerElapsedMs: Long = 0L,
    val timerRunning: Boolean = false,
    val timerStartUptime: Long = 0L,

    // Placement metadata
    val centerX: Float = 0.5f,
    val centerY: Float = 0.12f,
    val widthFrac: Float = 0.62f,
) : Serializable {

    /**
     * Total match time in ms as of [nowUptime] (a [SystemClock.uptimeMillis] value).
     *
     * Time complexity: O(1).
     */
    fun elapsedMs(nowUptime: Long): Long = if (timerRunning) {
        // Live time is the frozen total plus time since the last start. Example: 5000 ms stored,
        // started at uptime 20000, now 23000 gives 8000 ms. A now earlier than the anchor lowers
        // the result.
        timerElapsedMs + (nowUptime - timerStartUptime)
    } else {
        // While paused the anchor is ignored, so a stale timerStartUptime never leaks into the
        // total.
        timerElapsedMs
    }

    /**
     * Returns a model with the timer paused, freezing [timerElapsedMs] at [nowUptime].
     * No-op when already paused.
     *
     * Time complexity: O(1).
     */
    fun pauseTimer(nowUptime: Long): ScoreboardModel =
        if (!timerRunning) this
        else copy(timerRunning = false, timerElapsedMs = elapsedMs(nowUptime))

    /**
     * Returns a model with the timer reset to zero and halted.
     *
     * Time complexity: O(1).
     */
    fun resetTimer(): ScoreboardModel =
        copy(timerElapsedMs = 0L, timerRunning = false, timerStartUptime = 0L)

    /**
     * Returns a model with the timer running and the run anchor set to [nowUptime].
     * No-op when already running.
     *
     * Time complexity: O(1).
     */
    fun startTimer(nowUptime: Long): ScoreboardModel =
        if (timerRunning) this
        else copy(timerRunning = true, timerStartUptime = nowUptime)

    /**
     * The default colors are parsed once when the companion is initialised and shared by every
     * instance.
     */
    companion object {
        val DEFAULT_TEAM1 = Color.parseColor("#2D8CFF")
        val DEFAULT_TEAM2 = Color.parseColor("#FF4D6D")

        /**
         * If [model] is currently running, returns a copy whose [timerStartUptime] has
         * been moved to the current uptime; [timerElapsedMs] is left unchanged.
         *
         * Time complexity: O(1).
         */
        fun rebaseTimer(model: ScoreboardModel): ScoreboardModel {
            // A paused model has no anchor in use, so it is returned unchanged.
            if (!model.timerRunning) return model
            // Only the anchor moves; time between the old anchor and now is not added to
            // timerElapsedMs. Example: 5000 ms stored, anchor 20000, rebased at 30000 still reads
            // 5000 ms at uptime 30000, dropping 10000 ms.
            return model.copy(timerStartUptime = SystemClock.uptimeMillis())
        }
    }
}
