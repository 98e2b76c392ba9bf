package com.dalnetix.lily.live.activities.videofile

import com.dalnetix.lily.live.R

/**
 * Video-file live to Twitch. Going live needs the Twitch live flow (its view model and stream data), which this screen
 * does not hold yet: the card, the file pick and the preview work, the go-live button waits for it.
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class TwitchVideoLiveActivity : VideoFileLiveActivity() {

    override fun platformName(): String = "Twitch"

    override val liveButtonText: Int get() = R.string.create_live
}
