package app.async

/** Load status of a feed [Listing]. */
enum class LoadStatus {
    IDLE,
    LOADING,
    LOADED,
    ERROR,
}
