/*
 * Everything a profile view needs: live history, streak, first-time timestamps and the time zone
 * to read them in.
 */
package app.streak

import livestream.history.LiveHistory

import java.time.ZoneId

data class ProfileFacts(
    val history: LiveHistory,
    val streak: StreakState,
    val firstShortAtMs: Long?,
    val firstDiscoverShareAtMs: Long?,
    val zone: ZoneId,
)
