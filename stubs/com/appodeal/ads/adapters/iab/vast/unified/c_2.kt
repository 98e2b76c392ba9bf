// Stand-in for the Appodeal IAB VAST adapter's ad parameters under its compiled name (the adapter can't be had): a
// record the VAST listener copies with a new second field (c) and posts to the ad holder's handler.
package com.appodeal.ads.adapters.iab.vast.unified

class c_2(val b: Any?, val c: String?, val d: Any?, val e: Any?, val g: Any?, val f: Any?, val h: Any?)
