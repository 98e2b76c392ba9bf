package app.async

/**
 * nextCursor is null when there is no further page to fetch.
 */
data class FbPage(val items: ArrayList<Any>, val nextCursor: String?)
