// Stand-in for the ad SDK's click tracking listener (com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener):
// the answer of an ad click's tracking request.
package com.appodeal.ads.unified

import org.json.JSONObject

interface UnifiedAdCallbackClickTrackListener {
    fun onTrackSuccess(response: JSONObject?)
    fun onTrackError()
}
