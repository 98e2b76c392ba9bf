package live.setup

/** A channel's id and title. */
data class YtChannel(val id: String, val title: String?)
