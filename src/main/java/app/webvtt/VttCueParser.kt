package app.webvtt

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import androidx.media3.extractor.text.webvtt.WebvttCueParser
import java.nio.charset.StandardCharsets
import java.util.regex.Matcher
import java.util.regex.Pattern

/** Reads one WebVTT cue whose timing line is already matched: hands the cue's lines on to media3's cue parser. */
object VttCueParser {
    @JvmField
    val CUE_HEADER_PATTERN: Pattern = WebvttCueParser.CUE_HEADER_PATTERN

    /** The cue's text is the lines after the timing line, up to a blank line or the end; null if media3 rejects it. */
    @JvmStatic
    fun parseCue(id: String?, timing: Matcher, input: ParsableByteArray, styles: List<VttStyle>): WebvttCueInfo? {
        val block = StringBuilder()
        if (id != null) block.append(id).append('\n')
        block.append(timing.group(0)).append('\n')
        while (true) {
            val line = input.readLine(StandardCharsets.UTF_8)
            if (line.isNullOrEmpty()) break
            block.append(line).append('\n')
        }
        val cueInput = ParsableByteArray(block.toString().toByteArray(StandardCharsets.UTF_8))
        return WebvttCueParser.parseCue(cueInput, styles.map { it.toCssStyle() })
    }
}
