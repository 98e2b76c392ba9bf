package com.dalnetix.lily.live.services

import bitrate.BitrateCallback

/**
 * The adaptive bitrate's callback (media.sample.CountdownTimer) of the plan the live's quality nudge put in force
 * (AutoQualityAction), under the name R8 gave it; [kind] 1 is the only kind any file builds. A suggested bitrate is
 * taken only when it is at least the plan's floor (kbps times 1000).
 */
class CountdownAction(private val owner: BaseServiceWrapper, private val kind: Int) : BitrateCallback {
    override fun onBitrateChanged(bitrate: Int) {
        if (bitrate >= owner.recordedBitrate * 1000) {
            owner.setBitrate(bitrate)
        }
    }
}
