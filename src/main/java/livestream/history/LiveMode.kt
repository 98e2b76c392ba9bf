package livestream.history

/** How a live in the history was made; RECORDING is a local recording that went to no platform. */
enum class LiveMode { CAMERA, VIDEO, GAME, RECORDING }
