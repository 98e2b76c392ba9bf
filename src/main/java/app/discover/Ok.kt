package app.discover

/** Successfully fetched documents. */
data class Ok(
  val docs: List<ArticleDoc>
) : FetchResult
