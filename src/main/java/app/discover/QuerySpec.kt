package app.discover

/**
 * Query description with filter clauses, sort orders, a result limit and an optional prefix.
 */
data class QuerySpec(
    val clauses: List<Clause>,
    val orders: List<Order>,
    val limit: Long,
    val prefix: String?,
)
