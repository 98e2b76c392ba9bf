package app.accountlink

/** Load status of a list of the Twitch videos tab. */
enum class LoadState {
    IDLE,
    LOADING,
    LOADED,
    ERROR,
}
