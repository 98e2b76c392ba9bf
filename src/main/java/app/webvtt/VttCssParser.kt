package app.webvtt

import androidx.media3.common.util.ParsableByteArray
import java.util.regex.Pattern

/**
 * The CSS reading of WebVTT STYLE blocks: the reader over a block and its token buffer, which a parser keeps between
 * calls, and the token steps (media3's WebvttCssParser ones, package-private there).
 */
class VttCssParser {
    @JvmField
    val styleInput = ParsableByteArray()

    @JvmField
    val builder = StringBuilder()

    companion object {
        @JvmField
        val VOICE_PATTERN: Pattern = Pattern.compile("\\[voice=\"([^\"]*)\"\\]")

        @JvmField
        val FONT_SIZE_PATTERN: Pattern = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$")

        /** Skips white space and comments. */
        @JvmStatic
        fun skipWhitespace(input: ParsableByteArray) {
            var skipping = true
            while (input.bytesLeft() > 0 && skipping) {
                skipping = skipOneWhitespace(input) || skipComment(input)
            }
        }

        /** The next identifier, or the one delimiter character there; null at the end of the input. */
        @JvmStatic
        fun nextToken(input: ParsableByteArray, builder: StringBuilder): String? {
            skipWhitespace(input)
            if (input.bytesLeft() == 0) return null
            val identifier = readIdentifier(input, builder)
            if (identifier.isNotEmpty()) return identifier
            return input.readUnsignedByte().toChar().toString()
        }

        /** Reads letters, digits and # - . _ from the position on. */
        @JvmStatic
        fun readIdentifier(input: ParsableByteArray, builder: StringBuilder): String {
            builder.setLength(0)
            var position = input.position
            val limit = input.limit()
            while (position < limit) {
                val c = input.data[position].toInt().toChar()
                if (c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9' || c == '#' || c == '-' || c == '.' || c == '_') {
                    position++
                    builder.append(c)
                } else {
                    break
                }
            }
            input.skipBytes(position - input.position)
            return builder.toString()
        }

        private fun skipOneWhitespace(input: ParsableByteArray): Boolean {
            return when (input.data[input.position].toInt().toChar()) {
                '\t', '\r', '\n', '\u000c', ' ' -> {
                    input.skipBytes(1)
                    true
                }
                else -> false
            }
        }

        private fun skipComment(input: ParsableByteArray): Boolean {
            var position = input.position
            var limit = input.limit()
            val data = input.data
            if (position + 2 <= limit && data[position++] == '/'.code.toByte() && data[position++] == '*'.code.toByte()) {
                while (position + 1 < limit) {
                    val skipped = data[position++].toInt().toChar()
                    if (skipped == '*' && data[position].toInt().toChar() == '/') {
                        position++
                        limit = position
                    }
                }
                input.skipBytes(limit - input.position)
                return true
            }
            return false
        }
    }
}
