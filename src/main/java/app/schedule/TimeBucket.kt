package app.schedule

/** The group an upcoming entry is listed under, by its start time. */
enum class TimeBucket {
    NEVER_STARTED,
    LATE,
    TODAY,
    TOMORROW,
    WEEK,
    LATER,
}
