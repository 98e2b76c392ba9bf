// Stand-ins for media3's WebVTT cue parsing steps that are package-private in the library (WebvttCueParser's cue
// settings and cue text parsing and its cue info builder): a cue's settings line ("position:10% line:0 align:start
// size:50%") read into the builder, and a cue's text with its tags taken out and its entities decoded.
package webvtt

import androidx.media3.common.text.Cue

class WebvttCueInfoBuilder {
    var text: CharSequence? = null
    var line: Float = Cue.DIMEN_UNSET
    var lineType: Int = Cue.TYPE_UNSET
    var position: Float = Cue.DIMEN_UNSET
    var size: Float = Cue.DIMEN_UNSET
    var alignment: android.text.Layout.Alignment? = null

    fun toCueBuilder(): Cue.Builder {
        val builder = Cue.Builder()
        text?.let { builder.setText(it) }
        if (line != Cue.DIMEN_UNSET) builder.setLine(line, lineType)
        if (position != Cue.DIMEN_UNSET) builder.setPosition(position)
        if (size != Cue.DIMEN_UNSET) builder.setSize(size)
        alignment?.let { builder.setTextAlignment(it) }
        return builder
    }
}

object WebvttCueParser {
    @JvmStatic
    fun parseCueSettings(settings: String, builder: WebvttCueInfoBuilder) {
        for (setting in settings.trim().split(Regex("\\s+"))) {
            val colon = setting.indexOf(':')
            if (colon <= 0) continue
            val name = setting.substring(0, colon)
            val value = setting.substring(colon + 1)
            when (name) {
                "line" -> if (value.endsWith("%")) {
                    value.dropLast(1).toFloatOrNull()?.let { builder.line = it / 100f; builder.lineType = Cue.LINE_TYPE_FRACTION }
                } else {
                    value.substringBefore(',').toFloatOrNull()?.let { builder.line = it; builder.lineType = Cue.LINE_TYPE_NUMBER }
                }
                "position" -> value.substringBefore(',').removeSuffix("%").toFloatOrNull()?.let { builder.position = it / 100f }
                "size" -> value.removeSuffix("%").toFloatOrNull()?.let { builder.size = it / 100f }
                "align" -> builder.alignment = when (value) {
                    "start", "left" -> android.text.Layout.Alignment.ALIGN_NORMAL
                    "end", "right" -> android.text.Layout.Alignment.ALIGN_OPPOSITE
                    "center", "middle" -> android.text.Layout.Alignment.ALIGN_CENTER
                    else -> null
                }
            }
        }
    }

    @JvmStatic
    fun parseCueText(id: String?, markup: String, styles: List<Any>): CharSequence =
        markup.replace(Regex("<[^>]*>"), "")
            .replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&")
}
