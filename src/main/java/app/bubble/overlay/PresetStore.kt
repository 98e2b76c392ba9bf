/*
 * Reads and writes a list of quick replies stored as one newline-joined string. Both directions
 * apply the same steps: blank entries are dropped, whitespace is collapsed and cut to 80
 * characters, case-insensitive duplicates are removed keeping the first, and at most six are kept.
 * When nothing is stored, the defaults supplier is used instead.
 */
package app.bubble.overlay

import app.garvavex.PrefsReader
import java.util.Locale

class PresetStore(
        private val read: PrefsReader,
        private val write: (String) -> Unit,
        private val defaults: () -> Any?
) {
    fun getPresets(): List<String> {
        // A null read means nothing is stored and selects the defaults, which must return a list
        // of strings for the cast to hold.
        val stored = read.invoke() as String?
        @Suppress("UNCHECKED_CAST")
        val presets = if (stored == null) defaults.invoke() as List<String> else stored.split("\n")
        // At most six distinct presets are kept
        return presets
                .asSequence()
                .filter(::isReply)
                .map(::squeeze)
                .distinctBy(::dedupeKey)
                .take(6)
                .toList()
    }

    /**
     * For example, ["  Hi  there ", "hi there", "", "Bye"] is written as "Hi there\nBye". squeeze
     * turns newlines inside an entry into spaces, so the split in getPresets gets the same entries
     * back.
     */
    fun setPresets(presets: List<String>) {
        val value = presets
                .asSequence()
                .filter(::isReply)
                .map(::squeeze)
                .distinctBy(::dedupeKey)
                .take(6)
                .toList()
                .joinToString("\n")
        write.invoke(value)
    }

    private companion object {
        fun isReply(text: String): Boolean = text.isNotBlank()

        /** Runs of whitespace become one space, cut to 80 characters. */
        fun squeeze(text: String): String = text.replace(Regex("\\s+"), " ").trim().take(80).trim()

        /** Replies that differ only in letter case count as one. */
        fun dedupeKey(text: String): String = text.lowercase(Locale.ROOT)
    }
}
