/*
 * Splits pasted RTMP text into a server URL and a stream key, and extracts the host from a URL.
 */
package rtmp.preset

import kotlin.text.Regex
import kotlin.text.RegexOption

internal object RtmpUrlUtils {
    val WHITESPACE = Regex("\\s")

    val RTMP_URL_PATTERN = Regex(
        pattern = """^rtmps?://([A-Za-z0-9-]+(?:\.[A-Za-z0-9-]+)*)(?::(\d{1,5}))?(/\S*)?$""",
        option = RegexOption.IGNORE_CASE,
    )

    val HOST_URL_PATTERN = Regex("""^[A-Za-z0-9-]+(?:\.[A-Za-z0-9-]+)+(?::\d{1,5})?(?:/\S*)?$""")

    fun splitServerAndStream(raw: String, protocolTemplate: String? = null): Pair<String, String>? {
        val trimmed = raw.trim()
        val parts = WHITESPACE.split(trimmed).filter(String::isNotEmpty)

        if (parts.size == 2) {
            val (first, second) = parts
            val firstHasScheme = first.contains("://")
            val secondHasScheme = second.contains("://")
            val (server, stream) = if (firstHasScheme) first to second else second to first
            if (firstHasScheme != secondHasScheme && !stream.contains('/') && RTMP_URL_PATTERN.matches(server)) {
                return server to stream
            }
        }

        // Reached when two tokens did not qualify, and it returns null unless there is exactly one
        // token.
        val singlePart = parts.singleOrNull() ?: return null
        val protocolBase = protocolTemplate?.trim()
            ?.trimEnd('/')
            ?.takeIf { it.contains("://") }
            ?: return null
        return if (singlePart.contains("://") && singlePart.startsWith(protocolBase, ignoreCase = true)) {
            val streamKey = singlePart.substring(protocolBase.length).trimStart('/')
            if (streamKey.isNotEmpty() && !streamKey.contains('/')) protocolBase to streamKey else null
        } else {
            null
        }
    }

    fun extractHost(url: String): String? = if (!url.contains("://")) {
        null
    } else {
        url.substringAfter("://", url)
            .substringBefore('/')
            .substringBefore(':')
            .takeIf(String::isNotEmpty)
    }
}
