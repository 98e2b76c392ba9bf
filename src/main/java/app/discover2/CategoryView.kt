/*
 * Pairs a list of shown entries with a count of hidden ones.
 */
package app.discover2

data class CategoryView(val shown: List<Any>, val hidden: Int)
