package app.schedule

/** How the schedule form offers a platform: selectable, shown but refused, or waiting for a sign-in. */
enum class PlatformState { ENABLED, BLOCKED, LOGGED_OUT }
