package slot

import com.dalnetix.lily.live.discover.data.PromotionDoc

/** What a platform slot of the own channels' screen holds. */
sealed interface SlotStatus

/** The slot holds the user's listed channel. */
data class OwnedSlot(val doc: PromotionDoc) : SlotStatus

/** Nothing listed on that platform yet. */
object EmptySlot : SlotStatus
