package app.schedule

/** A quick scheduling choice: its [kind] and its start time in milliseconds. */
data class QuickPick(
    val kind: QuickPickKind,
    val startMs: Long,
)
