package app.live.overlay

/** A message pinned until [untilMs]. */
data class PinnedMessage(
  val id: Long,
  val name: String,
  val text: String,
  val untilMs: Long
)
