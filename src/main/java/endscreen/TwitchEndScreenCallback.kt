package endscreen

import app.twitch.clip.TwitchPlayTarget

/** What the Twitch end-of-live screen asks of its host: go home, play a VOD or clip, open the creator dashboard. */
interface TwitchEndScreenCallback {
    fun openHome()

    fun openTarget(target: TwitchPlayTarget)

    fun openTwitchDashboard()
}
