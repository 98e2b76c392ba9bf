package app.scene

/**
 * The parser only ever stores a positive countdown or null.
 */
data class SceneOptions(
    val muteMic: Boolean,
    val hideCamera: Boolean,
    /** Обратный отсчёт; null = выкл. */
    val countdown: Int?,
)
