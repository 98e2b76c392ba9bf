package app.discover

/**
 * Query description with an optional prefix, a result limit, filter clauses and sort orders.
 */
data class QuerySpec(
    val prefix: String?,
    val limit: Long,
    val clauses: List<Clause>,
    val orders: List<Order>,
)
