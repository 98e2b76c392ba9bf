// Stand-in for the Appodeal IAB adapter's listener under its compiled name: a creative's message (the MRAID role), and a
// VAST request's result (the VAST role); each role's implementers override theirs.
package com.appodeal.ads.adapters.iab.unified

import creative.CreativeResult
import vast.VastRequest

interface a {
    fun g(msg: String, t: CreativeResult) {}

    fun g(s1: String?, request: VastRequest) {}
}
