package player

/** A player's fullscreen button (the Twitch player's TwitchPlayerListener). */
interface ViewListener {
    fun onFullscreenButtonClick(isFullscreen: Boolean)
}
