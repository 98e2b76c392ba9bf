/*
 * Turns a promotion document into its chip state, checking expiry before the hidden states and
 * matching those by exact string; the two lookups return null when no enum entry has the code.
 */
package app.discover4

import app.discover.RankConstants
import com.dalnetix.lily.live.discover.data.PromotionDoc

object ChipResolver {

    fun findTierByCode(code: String): ResItem? = ResItem.entries.find { it.code == code }
    fun findLevelByCode(code: String): Level? = Level.entries.find { it.code == code }

    fun resolveChip(doc: PromotionDoc, now: Long, math: RankConstants): ChipState = when {
        doc.isExpiredAt(now)               -> Expired
        doc.state == "hidden_reports"      -> HiddenReports
        doc.state == "hidden_mature"       -> HiddenMature
        doc.state == "hidden_user"         -> HiddenByUser
        !doc.isExpiredAt(now)              ->
            if ((doc.expireAt - now) < (math.expireMs - math.reminderAfterMs))
                // Remaining time is rounded up to whole days, at least one: 1.5 days left gives 2
                // days.
                DaysLeft(((doc.expireAt - now + 86_399_999L) / 86_400_000L).toInt().coerceAtLeast(1))
            else Active
        else                               -> Active
    }
}
