package app.layout

/** The part of a countdown a timer layer shows ("part"); [key] is its JSON name. */
enum class TimerUnit(val key: String) {
    YEAR("y"), DAY("d"), HOUR("h"), MINUTE("m"), SECOND("s"),
}
