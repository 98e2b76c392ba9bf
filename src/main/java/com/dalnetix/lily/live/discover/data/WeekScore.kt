/*
 * Stores this week's and last week's score and minutes under a week key; ranking values sum both
 * weeks.
 */
package com.dalnetix.lily.live.discover.data

data class WeekScore(
    val weekKey: Long,
    val scoreThisWeek: Long,
    val scoreLastWeek: Long,
    val minutesThisWeek: Long,
    val minutesLastWeek: Long
) {
    /**
     * For example, 30 and 45 minutes give 75.
     */
    val rankMinutes: Long get() = minutesThisWeek + minutesLastWeek
    val rankScore: Long get() = scoreThisWeek + scoreLastWeek

    companion object
}
