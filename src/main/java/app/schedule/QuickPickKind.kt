package app.schedule

/** The quick start-time choices of the schedule form. */
enum class QuickPickKind {
    TONIGHT,
    TOMORROW,
    WEEKEND,
}
