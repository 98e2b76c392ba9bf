package app.accountlink

/** One Restream channel as the channel list gives it: its id, its page and whether it is switched on. */
data class ChannelTheme(val id: String, val url: String, val enabled: Boolean)
