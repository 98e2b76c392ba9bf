package scoreboard

import com.dalnetix.lily.live.model.ScoreboardModel

/**
 * Draws the camera live's scoreboard from its [model] (app.live.dialog2.LiveActionDispatcher kind
 * 28 hands it a new one): the scores, the team names and the board's style, each redrawn on its own.
 */
interface ScoreboardRenderer {
    var model: ScoreboardModel?

    fun updateScore()

    fun updateTeams()

    fun updateStyle()
}
