/*
 * Pairs a day string with a month string as one immutable value.
 */
package app.schedule

data class DateBadge(
    val day: String,
    val month: String,
)
