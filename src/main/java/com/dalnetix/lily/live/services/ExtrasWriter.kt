package com.dalnetix.lily.live.services

import android.os.Bundle
import com.dalnetix.lily.live.activities.VideoEndedActivity
import com.dalnetix.lily.live.model.VideoInfo

/** The ended broadcast's extras for the video-ended screen: its video (time is how long it ran, in ms). */
class ExtrasWriter(val info: VideoInfo, val time: Long, val kind: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putSerializable(VideoEndedActivity.EXTRA_VIDEO_INFO, info)
    }
}
