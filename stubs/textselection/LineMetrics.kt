// Stand-in for Compose text's line metrics (compose-ui-text keeps them internal): a laid out text's line count and
// each line's bottom, left and right edges and top (as an int offset).
package textselection

interface LineMetrics {
    fun getLineCount(): Int

    fun getLineBottom(line: Int): Int

    fun getLeftOffset(line: Int): Float

    fun getRightOffset(line: Int): Float

    fun getCursorOffset(line: Int): Int
}
