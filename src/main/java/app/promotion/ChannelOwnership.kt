package app.promotion

/**
 * Whether a listed channel is still the signed-in user's on its platform. Only a channel read back
 * as another one removes the listing; no token, a refused token or an unreadable answer keep it.
 */
enum class ChannelOwnership {
    NO_TOKEN,
    OWNED,
    OTHER_CHANNEL,
    UNAUTHORIZED,
    UNKNOWN;

    val shouldRemove: Boolean get() = this == OTHER_CHANNEL

    /** The reason logged with a removal. */
    val reason: String get() = name.lowercase()
}
