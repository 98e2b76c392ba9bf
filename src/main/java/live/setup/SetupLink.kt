package live.setup

/** The YouTube pages the setup sheet sends the user to: phone verification and YouTube Studio. */
enum class SetupLink { VERIFY, STUDIO }
