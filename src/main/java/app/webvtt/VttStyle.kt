package app.webvtt

import androidx.media3.extractor.text.webvtt.WebvttCssStyle

/**
 * One "::cue" rule of a WebVTT STYLE block: what it targets and what it sets. The tri-state fields hold -1 while no
 * declaration set them, as app.ads.callbacks.ScriptInjector (kind 26) fills them.
 */
class VttStyle {
    @JvmField var targetId = ""
    @JvmField var targetTag = ""
    @JvmField var targetClasses: Set<String> = emptySet()
    @JvmField var targetVoice = ""
    @JvmField var fontFamily: String? = null
    @JvmField var fontColor = 0
    @JvmField var hasFontColor = false
    @JvmField var backgroundColor = 0
    @JvmField var hasBackgroundColor = false
    @JvmField var linethrough = -1
    @JvmField var underline = -1
    @JvmField var bold = -1
    @JvmField var italic = -1
    @JvmField var fontSizeUnit = -1
    @JvmField var fontSize = 0f
    @JvmField var rubyPosition = -1
    @JvmField var combineUpright = false

    /** The same rule as media3's cue parser takes it. */
    fun toCssStyle(): WebvttCssStyle {
        val style = WebvttCssStyle()
        style.setTargetId(targetId)
        style.setTargetTagName(targetTag)
        style.setTargetClasses(targetClasses.toTypedArray())
        style.setTargetVoice(targetVoice)
        style.setFontFamily(fontFamily)
        if (hasFontColor) style.setFontColor(fontColor)
        if (hasBackgroundColor) style.setBackgroundColor(backgroundColor)
        if (linethrough != -1) style.setLinethrough(linethrough == 1)
        if (underline != -1) style.setUnderline(underline == 1)
        if (bold != -1) style.setBold(bold == 1)
        if (italic != -1) style.setItalic(italic == 1)
        if (fontSizeUnit != -1) style.setFontSizeUnit(fontSizeUnit).setFontSize(fontSize)
        if (rubyPosition != -1) style.setRubyPosition(rubyPosition)
        style.setCombineUpright(combineUpright)
        return style
    }
}
