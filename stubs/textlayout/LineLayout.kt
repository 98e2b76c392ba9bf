// Stand-in for Compose text's TextLayout (internal to compose-ui-text): the platform Layout of a paragraph, its line
// count, the last line's extra left and right offsets, and a line's top.
package textlayout

import android.text.Layout

class LineLayout(@JvmField val layout: Layout) {
    @JvmField
    var lastLineLeftExtra = 0f

    @JvmField
    var lastLineRightExtra = 0f

    val lineCount: Int
        get() = layout.lineCount

    fun getLineTop(line: Int): Float = layout.getLineTop(line).toFloat()
}
