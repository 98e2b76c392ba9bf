package com.dalnetix.lily.live.model

/**
 * A live mode the user can pick: 1 camera, 2 game (screen), 3 video file (mp4), 4 audio only.
 */
data class LiveModeModel(val id: Int) {
    companion object {
        @JvmStatic
        fun instanceLiveMode(id: Int): LiveModeModel = LiveModeModel(id)
    }
}
