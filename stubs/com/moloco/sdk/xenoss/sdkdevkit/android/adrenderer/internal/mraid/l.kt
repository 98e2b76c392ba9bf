// Stand-in for the Moloco SDK's MRAID ad under its compiled name (the SDK can't be had): its bridge to the ad's web
// page, which LiveChatVisibilityCoroutine kind 6 tells the ad's viewability. No Moloco ad runs here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

class l {
    @JvmField val h = Bridge()

    /** The scripts sent to the ad's page, in order. */
    class Bridge {
        val sent = ArrayList<String>()

        fun h(script: String) {
            sent.add(script)
        }
    }
}
