package shortsedit

/** The shorts editor's tool panels, in the order of their tabs. */
enum class EditorTool {
    LAYOUT,
    TRIM,
    TEXT,
    EFFECTS,
    MUSIC,
    VOICE,
}
