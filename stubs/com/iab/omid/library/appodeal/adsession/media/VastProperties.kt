// Stand-in for the Open Measurement SDK's VAST properties: skippable with its offset, or not.
package com.iab.omid.library.appodeal.adsession.media

class VastProperties private constructor(
    val isSkippable: Boolean,
    val skipOffset: Float?,
    val isAutoPlay: Boolean,
    val position: Position,
) {
    companion object {
        @JvmStatic
        fun createVastPropertiesForSkippableMedia(skipOffset: Float, isAutoPlay: Boolean, position: Position) =
            VastProperties(true, skipOffset, isAutoPlay, position)

        @JvmStatic
        fun createVastPropertiesForNonSkippableMedia(isAutoPlay: Boolean, position: Position) =
            VastProperties(false, null, isAutoPlay, position)
    }
}
