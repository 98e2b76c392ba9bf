// Stand-ins for Compose text's multi-paragraph layout (internal to compose-ui-text): a layout result's paragraphs and
// packed size (width in the upper 32 bits, height in the lower), the paragraph list with its widest width and line
// count, and each paragraph's entry (its paragraph, first and last line, top). Each answers from what it holds.
package text

import paragraphs.AnimationStartAction

class LayoutResult(@JvmField val paragraphs: ParagraphSet, @JvmField val size: Long) {
    fun getLineBottom(line: Int): Float {
        paragraphs.checkLineIndex(line)
        val info = paragraphs.paragraphInfos[com.facebook.appevents.m_2.d0(line, paragraphs.paragraphInfos)]
        val layout = info.paragraph.textLayout as textlayout.LineLayout
        return layout.layout.getLineBottom(line - info.startLineIndex) + info.top
    }
}

class ParagraphSet(@JvmField val paragraphInfos: List<ParagraphEntry>, @JvmField val width: Int) {
    val lineCount: Int
        get() = if (paragraphInfos.isEmpty()) 0 else paragraphInfos[paragraphInfos.size - 1].endLineIndex

    fun checkLineIndex(line: Int) {
        require(line in 0 until lineCount) { "lineIndex($line) is out of bounds [0, $lineCount)" }
    }
}

class ParagraphEntry(
    @JvmField val paragraph: AnimationStartAction,
    @JvmField val startLineIndex: Int,
    @JvmField val endLineIndex: Int,
    @JvmField val top: Float,
)
