/*
 * Holds an immutable sport scoreboard setup and turns team names, scores and an optional match
 * time into one string in one of three layouts. toTextOverlayModel passes that string, with the
 * styling fields, to a TextOverlayModel for drawing. The update methods never change this
 * instance. Each one builds a new model and copies every other field by position, so its arguments
 * must follow the constructor's parameter order.
 */
package com.dalnetix.lily.live.model

import android.graphics.Color
import androidx.annotation.Keep
import java.io.Serializable

/**
 * Sport overlay model with team scores and match time, convertible to a text overlay
 */
@Keep
class SportOverlayModel(
    val size: Int = 50,
    val position: String = "Top-Center",
    val color: Int = Color.WHITE,
    val backgroundColor: Int = Color.parseColor("#CC000000"),
    val isTimestamp: Boolean = false,
    val isAnimated: Boolean = false,
    val animationSpeed: Float = 100f,
    // Sports-specific properties
    val team1Name: String = "Team 1",
    val team1Score: Int = 0,
    val team2Name: String = "Team 2",
    val team2Score: Int = 0,
    val matchTime: String = "",
    val showMatchTime: Boolean = true,
    val scoreFormat: ScoreFormat = ScoreFormat.SIMPLE
) : Serializable {

    /**
     * Depends only on its parameters. Every format adds the time suffix only when showTime is true
     * and time is non-empty, so an empty matchTime ends the text at the score or the team name.
     */
    private fun buildScoreboardText(
        team1: String,
        score1: Int,
        team2: String,
        score2: Int,
        time: String,
        showTime: Boolean,
        format: ScoreFormat
    ): String = when (format) {
        // Example: Lions 2, Tigers 1 and time "45:00" give "Lions 2 - 1 Tigers | 45:00". The
        // second score comes before team2, so the two scores sit together in the middle.
        ScoreFormat.SIMPLE -> buildString {
            append(team1); append(" "); append(score1)
            append(" - ")
            append(score2); append(" "); append(team2)
            if (showTime && time.isNotEmpty()) {
                append(" | ")
                append(time)
            }
        }
        // Team names are left out. The same input gives "2 - 1 (45:00)".
        ScoreFormat.COMPACT -> buildString {
            append("$score1 - $score2")
            if (showTime && time.isNotEmpty()) {
                append(" (")
                append(time)
                append(")")
            }
        }
        // The same input gives the lines "Lions", "2 - 1", "Tigers" and "45:00", and the last line
        // appears only when the time is shown.
        ScoreFormat.VERTICAL -> buildString {
            append(team1); append("\n"); append(score1)
            append(" - ")
            append(score2.toString()); append("\n"); append(team2)
            if (showTime && time.isNotEmpty()) {
                append("\n")
                append(time)
            }
        }
    }

    /**
     * Get formatted scoreboard text
     *
     * Time complexity: O(n) for string concatenation.
     */
    val scoreboardText: String
        get() = buildScoreboardText(
            team1Name,
            team1Score,
            team2Name,
            team2Score,
            matchTime,
            showMatchTime,
            scoreFormat
        )

    /**
     * Convert to TextOverlayModel for rendering
     *
     * Time complexity: O(1).
     */
    fun toTextOverlayModel(): TextOverlayModel {
        // scoreboardText is rebuilt on every read, so the overlay gets the text for the fields as
        // they are when this is called.
        return TextOverlayModel(
            text = scoreboardText,
            size = size,
            position = position,
            color = color,
            isTimestamp = isTimestamp,
            isAnimated = isAnimated,
            animationSpeed = animationSpeed
        )
    }

    /**
     * Update match time
     *
     * Time complexity: O(1).
     */
    fun updateMatchTime(time: String): SportOverlayModel {

        // Arguments are positional, so time fills the matchTime slot. Reordering constructor
        // parameters of the same type would silently swap fields.
        return SportOverlayModel(
            size,
            position,
            color,
            backgroundColor,
            isTimestamp,
            isAnimated,
            animationSpeed,
            team1Name,
            team1Score,
            team2Name,
            team2Score,
            time,
            showMatchTime,
            scoreFormat,
        )
    }

    /**
     * Update scores
     *
     * Time complexity: O(1).
     */
    fun updateScore(team1Score: Int, team2Score: Int): SportOverlayModel {

        // These parameters shadow the properties with the same names, so team1Score and team2Score
        // here are the new values. matchTime and all other fields come from this instance.
        return SportOverlayModel(
            size,
            position,
            color,
            backgroundColor,
            isTimestamp,
            isAnimated,
            animationSpeed,
            team1Name,
            team1Score,
            team2Name,
            team2Score,
            matchTime,
            showMatchTime,
            scoreFormat,
        )
    }

    /**
     * Update team names
     *
     * Time complexity: O(1).
     */
    fun updateTeamNames(team1: String, team2: String): SportOverlayModel {

        // Only the names change. Scores, time and styling carry over unchanged.
        return SportOverlayModel(
            size,
            position,
            color,
            backgroundColor,
            isTimestamp,
            isAnimated,
            animationSpeed,
            team1,
            team1Score,
            team2,
            team2Score,
            matchTime,
            showMatchTime,
            scoreFormat,
        )
    }
}
