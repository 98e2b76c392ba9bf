// Stand-in for the Appodeal IAB adapter's MRAID listener under its compiled name: a creative's message.
package com.appodeal.ads.adapters.iab.unified

import creative.CreativeResult

interface a {
    fun g(msg: String, t: CreativeResult)
}
