// Stand-ins for the ad SDK's session tracker and its holder (the SDK can't be had); com.appodeal.ads.AdObject hands
// the tracker to the networks it loads. No session is tracked here.
package com.appodeal.ads.utils.session

class e_2

object SessionTrackerHolder {
    val tracker = e_2()
}
