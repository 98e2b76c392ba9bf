/*
 * Pairs two promotion-doc lists, live and keepAlive, as one value.
 */
package app.discover.expiry

import com.dalnetix.lily.live.discover.data.PromotionDoc

data class Split(
    val live: List<PromotionDoc>,
    val keepAlive: List<PromotionDoc>,
)
