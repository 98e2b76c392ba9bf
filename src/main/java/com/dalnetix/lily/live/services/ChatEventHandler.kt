package com.dalnetix.lily.live.services

/** What the recorder does once its session answers; kind 2: the session closed, so the broadcast ends. */
class ChatEventHandler(val service: DefaultRecorderService, val kind: Int) : Runnable {
    override fun run() {
        ActivityNavigator.runOnMainThread(StreamTask(service, 1))
    }
}
