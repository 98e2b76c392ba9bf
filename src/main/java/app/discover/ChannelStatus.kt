package app.discover

/** Who holds a platform channel's claim: nobody, the asking user, an expired claim, or someone else. */
enum class ChannelStatus {
    Available,
    IsOwn,
    Expired,
    Taken,
}
