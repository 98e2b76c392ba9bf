package live.setup

/** Live streaming is blocked for the channel */
data class SetupBlocked(val channel: YtChannel, val reason: String) : LiveStateHolder {
    /**
     * Shorter label than the default data-class form, for readable logs.
     */
    override fun toString(): String = "Blocked(channel=$channel, reason=$reason)"
}
