package app.dashboard

/** The device's heat as the health page shows it, from the thermal status. */
enum class PowerMode { NORMAL, WARM, HOT }
