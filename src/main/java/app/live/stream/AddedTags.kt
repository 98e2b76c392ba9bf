/*
 * Holds a tag list, a cleaned string and a change flag as a TagResult.
 */
package app.live.stream

internal data class Added(val tags: List<String>, val cleaned: String, val wasChanged: Boolean) : TagResult
