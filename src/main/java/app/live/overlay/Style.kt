package app.live.overlay

/**
 * Keys of a template's name and text fields, with the maximum length of the
 * text.
 */
data class Style(
  val templateId: String,
  val nameKey: String = "name",
  val textKey: String,
  val textMax: Int
)
