// Stand-in for the Open Measurement SDK's media event sender: the events go nowhere.
package com.iab.omid.library.appodeal.adsession.media

open class MediaEvents {
    open fun start(duration: Float, mediaPlayerVolume: Float) {}
    open fun firstQuartile() {}
    open fun midpoint() {}
    open fun thirdQuartile() {}
    open fun complete() {}
    open fun pause() {}
    open fun resume() {}
    open fun skipped() {}
    open fun volumeChange(mediaPlayerVolume: Float) {}
    open fun adUserInteraction(interactionType: InteractionType) {}
}
