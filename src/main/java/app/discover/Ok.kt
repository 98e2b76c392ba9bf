package app.discover

import com.dalnetix.lily.live.discover.data.PromotionDoc

/** Successfully fetched documents. */
data class Ok(
  val docs: List<PromotionDoc>
) : FetchResult
