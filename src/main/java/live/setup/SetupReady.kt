package live.setup

/** Ready to go live */
data class SetupReady(val channel: YtChannel) : LiveStateHolder {
    /**
     * Wraps only the channel; ready carries no other detail.
     */
    override fun toString(): String = "Ready(channel=$channel)"
}
