package app.live.overlay

/** A template candidate from the catalog. */
data class Candidate(
  val templateId: String,
  val type: String,
  val pro: Boolean,
  val fieldKeys: HashSet<String>,
  val showsPicture: Boolean
)
