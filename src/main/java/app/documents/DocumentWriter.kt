package app.documents

import app.ui4.DiscoverConfig
import com.dalnetix.lily.live.discover.data.WeekScore
import java.util.Date

/**
 * One write of a promotion document: the server [timestamp] it is stamped with and the [extra]
 * fields every share (re)sets, the expiry counted from now by [config]'s timings. The builders give
 * the field names the feed reads back (app/discover/PromotionDocParser).
 */
class DocumentWriter(val config: DiscoverConfig, val timestamp: Any) {
    val extra: Map<String, Any?> =
        mapOf("expireAt" to Date(System.currentTimeMillis() + config.timing.expireMs - config.timing.expireMarginMs))

    companion object {
        fun buildPicks(category: String, game: String?, langs: List<String>): Map<String, Any?> =
            mapOf("category" to category, "game" to game, "languages" to langs)

        fun buildWeekScore(score: WeekScore): Map<String, Any?> = mapOf(
            "weekKey" to score.weekKey,
            "scoreThisWeek" to score.scoreThisWeek,
            "scoreLastWeek" to score.scoreLastWeek,
            "minutesThisWeek" to score.minutesThisWeek,
            "minutesLastWeek" to score.minutesLastWeek,
        )

        fun buildZero(lives: Long, minutes: Long): Map<String, Any?> =
            mapOf("livesTotal" to lives, "minutesTotal" to minutes)
    }
}
