package twitch.endscreen

import app.twitch.clip.TwitchPlayTarget

/** Opens what the Twitch end card's strip picks (a clip or the VOD); the camera live's opens the in-app player. */
fun interface AdResponseLogSupplier {
    fun open(target: TwitchPlayTarget)
}
