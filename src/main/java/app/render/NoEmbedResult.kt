package app.render

/** No embed can be shown for the post (it is not public or has no permalink). */
object NoEmbedResult : EmbedResult
