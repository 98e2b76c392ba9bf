/*
 * Refresh result: recordLiveStart stores startedAtMs and heartbeats only a non-empty live list.
 */
package app.discover.expiry

import com.dalnetix.lily.live.discover.data.PromotionDoc

data class Started(
    val startedAtMs: Long,
    val live: List<PromotionDoc>,
    val keptAlive: Int,
)
