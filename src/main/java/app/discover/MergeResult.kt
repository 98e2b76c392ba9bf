package app.discover

/**
 * Holds the emitted list plus what remains of each input.
 */
data class MergeResult(
    val emitted: ArrayList<String>,
    val restA: List<String>,
    val restB: List<String>
)
