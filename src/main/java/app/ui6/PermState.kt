package app.ui6

/** Where a runtime permission stands: granted, not granted yet, or refused for good ("don't ask again"). */
enum class PermState { GRANTED, DENIED, BLOCKED }
