package app.schedule

/** How a picked start time stands before a submit: already past, under 15 minutes away, or fine. */
enum class DeviceStats { PAST, SOON, OK }
