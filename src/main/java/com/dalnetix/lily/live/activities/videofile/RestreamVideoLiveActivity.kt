package com.dalnetix.lily.live.activities.videofile

import com.dalnetix.lily.live.R

/**
 * Video-file live to Restream. Going live needs the Restream live flow (its view model and stream data), which this screen
 * does not hold yet: the card, the file pick and the preview work, the go-live button waits for it.
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class RestreamVideoLiveActivity : VideoFileLiveActivity() {

    override fun platformName(): String = "Restream"

    override val liveButtonText: Int get() = R.string.start_live
}
