package rtmp.preset

/**
 * The hint shown under one field of the preset editor (RtmpPresetEditor.refreshHints/applyHint): the
 * field's background, the hint text (none when null), its colour, and an optional action as its label
 * and what it does.
 */
data class TextScanner(
    val backgroundRes: Int,
    val text: String?,
    val textColorRes: Int,
    val action: Pair<String, () -> Unit>?,
)
