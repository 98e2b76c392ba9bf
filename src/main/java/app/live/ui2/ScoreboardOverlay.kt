package app.live.ui2

import android.graphics.Color
import android.widget.TextView
import com.dalnetix.lily.live.model.ScoreboardModel

/**
 * The scoreboard editor of the camera live screen: holds the board being edited, the timer button
 * whose label follows the timer, the team colour palette the colour chips cycle through, and the
 * screen's callbacks (board changed, move, remove, hide).
 */
class ScoreboardOverlay(
    val timerBtn: TextView,
    var scoreboard: ScoreboardModel = ScoreboardModel(),
) {
    val teamColors: List<Int> = listOf(
        ScoreboardModel.DEFAULT_TEAM1,
        ScoreboardModel.DEFAULT_TEAM2,
        Color.parseColor("#2ECC71"),
        Color.parseColor("#F1C40F"),
        Color.parseColor("#9B59B6"),
        Color.WHITE,
        Color.BLACK,
    )
    var onChange: ((ScoreboardModel) -> Unit)? = null
    var onMove: (() -> Unit)? = null
    var onRemove: (() -> Unit)? = null
    var onHide: (() -> Unit)? = null

    /** Adds [delta] to the first team's score when [team1], else the second's; a score stays at 0 or above. */
    fun adjustScore(delta: Int, team1: Boolean) {
        val old = scoreboard
        scoreboard = if (team1) {
            old.copy(team1Score = (old.team1Score + delta).coerceAtLeast(0))
        } else {
            old.copy(team2Score = (old.team2Score + delta).coerceAtLeast(0))
        }
        onChange?.invoke(scoreboard)
    }
}
