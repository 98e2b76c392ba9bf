package app.home

/** What home opens on start when a notification or a service sends the user there (HomeActivity.EXTRA_OPEN_TARGET). */
enum class SetupType { YT_SETUP }
