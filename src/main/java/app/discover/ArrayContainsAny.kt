/*
 * Filter clause holding a field name, by default languages, and a list of values.
 */
package app.discover

data class ArrayContainsAny(
    val field: String = "languages",
    val values: List<Any>,
) : Clause
