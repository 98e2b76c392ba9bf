package com.dalnetix.lily.live.services

import android.os.SystemClock

/**
 * What the recorder does once its session answers: it shows stopped; kind 2: the session closed, so the broadcast ends: a YouTube
 * event is ended and its video opens the ended screen, a Facebook live video is ended (VideoEndedHandler kinds 0
 * and 1, told how long the broadcast ran).
 */
class ChatEventHandler(val service: DefaultRecorderService, val kind: Int) : Runnable {
    override fun run() {
        BaseLiveViewModel.runOnMainThread(StreamTask(service, 1))
        if (kind != 2) return
        val data = service.broadcastData
        val elapsed = SystemClock.elapsedRealtime() - service.chronometer.base
        val youtubeId = data?.youtubeEventData?.broadcast?.id
        if (youtubeId != null) {
            service.broadcastManager.waitForBroadcastEnd(youtubeId, true) { VideoEndedHandler(service, elapsed, 0).invoke(it) }
        } else if (data?.facebookStream != null) {
            VideoEndedHandler(service, elapsed, 1).invoke(null)
        }
    }
}
