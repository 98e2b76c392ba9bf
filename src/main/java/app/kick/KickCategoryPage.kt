package app.kick

/** One page of a category search, plus the cursor for the next page — `null` when there is none. */
data class KickCategoryPage(val items: ArrayList<KickCategory>, val nextCursor: String?)
