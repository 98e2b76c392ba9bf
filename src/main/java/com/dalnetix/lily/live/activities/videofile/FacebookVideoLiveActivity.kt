package com.dalnetix.lily.live.activities.videofile

import com.dalnetix.lily.live.R

/**
 * Video-file live to Facebook. Going live needs the Facebook live flow (its view model and stream data), which this screen
 * does not hold yet: the card, the file pick and the preview work, the go-live button waits for it.
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class FacebookVideoLiveActivity : VideoFileLiveActivity() {

    override fun platformName(): String = "Facebook"

    override val liveButtonText: Int get() = R.string.create_live
}
