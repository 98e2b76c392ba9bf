// Stand-in for AppLovin's compiled-name runnable (kind 7 is the one made): hands the advertising id looked up to its holder.
package com.applovin.impl

import adsdk.AdvertisingIdHolder

class g9_2(val holder: AdvertisingIdHolder, val id: String?, val limitAdTracking: Boolean, val kind: Int) : Runnable {
    override fun run() {
        holder.onAdvertisingId(limitAdTracking, id)
    }
}
