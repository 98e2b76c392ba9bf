// Stand-in for the ad SDK's app times under its compiled name: the number of sessions and the uptime
// (wall clock, monotonic) of the sessions before the active one, which SessionInfo averages over.
package com.appodeal.ads.utils.session

class a(val a_4: Int, val b: Long, val c: Long)
