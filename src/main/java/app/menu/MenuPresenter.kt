package app.menu

import app.live.stream.YouTubeVideoUtils

/** The tag editors' text helpers (services.YoutubeTagEditor). */
object MenuPresenter {

    /** The tags after adding [raw]'s comma-separated tags to [tags]; tags already there are left out and named in duplicates (as [tags] spells them). */
    class ParsedTags(val tags: List<String>, val duplicates: List<String>)

    fun parseInput(raw: String, tags: List<String>): ParsedTags {
        val result = tags.toMutableList()
        val duplicates = mutableListOf<String>()
        for (tag in YouTubeVideoUtils.parseTags(raw)) {
            val existing = result.firstOrNull { it.equals(tag, ignoreCase = true) }
            if (existing != null) duplicates += existing else result += tag
        }
        return ParsedTags(result, duplicates)
    }

    /** How many rows chips of [widths] take when they flow into [available] pixels with [gap] between them. */
    fun measureRows(available: Int, gap: Int, widths: List<Int>): Int {
        var rows = 0
        var used = 0
        for (width in widths) {
            if (rows == 0 || used + gap + width > available) {
                rows++
                used = width
            } else {
                used += gap + width
            }
        }
        return rows
    }
}
