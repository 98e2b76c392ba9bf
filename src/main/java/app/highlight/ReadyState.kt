/*
 * Ready analysis result; equals, hashCode and toString use the overview array's contents, since a
 * FloatArray otherwise compares by identity.
 */
package app.highlight

class ReadyState(
    val highlights: List<Highlight>,
    val overview: FloatArray,
) : AnalysisState {
    override fun equals(other: Any?): Boolean = other is ReadyState &&
        highlights == other.highlights &&
        overview.contentEquals(other.overview)

    override fun hashCode(): Int = 31 * highlights.hashCode() + overview.contentHashCode()

    override fun toString(): String =
        "Ready(highlights=$highlights, overview=${overview.contentToString()})"
}
