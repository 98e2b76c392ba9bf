/*
 * Filter clause pairing a field name with one value, used among a query's clauses.
 */
package app.discover

data class Gt(val field: String, val value: Any) : Clause
