// Stand-in for the Appodeal IAB adapter's MRAID load parameters under its compiled name: the ad's settings, with the
// message it was made for (e).
package com.appodeal.ads.adapters.iab.mraid.unified

class a(
    @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: String?, @JvmField val f: Any?,
    @JvmField val g: Any?, @JvmField val h: Any?, @JvmField val i: Any?, @JvmField val j: Any?, @JvmField val k: Any?,
    @JvmField val l: Any?, @JvmField val m: Any?,
)
