package app.discover2

import app.discover.SortOrder
import app.discover4.ChipState
import com.dalnetix.lily.live.discover.data.PromotionDoc

/** The user's own promotion card. */
data class OwnCard(
    val doc: PromotionDoc,
    val chip: ChipState,
    val nudge: RankState?,
    val rankSort: SortOrder,
) : UiState { override fun getKey(): String = "own_${doc.id}" }
