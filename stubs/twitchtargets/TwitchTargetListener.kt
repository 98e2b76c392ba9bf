// Stand-in for an R8-merged callback's interface (app.live.dialog2.MultiCallback: a picked Twitch play target).
package twitchtargets

import app.twitch.clip.TwitchPlayTarget

interface TwitchTargetListener {
    fun onTargetSelected(target: TwitchPlayTarget)
}
