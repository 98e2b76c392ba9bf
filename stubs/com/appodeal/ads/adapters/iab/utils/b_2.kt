// Stand-in for the Appodeal IAB adapter's view listener under its compiled name (the SDK can't be had): the VAST
// view's two steps and its click, which the adapter reports with the click tracker.
package com.appodeal.ads.adapters.iab.utils

interface b_2 {
    fun a()

    fun b()

    fun e(completeView: a)
}
