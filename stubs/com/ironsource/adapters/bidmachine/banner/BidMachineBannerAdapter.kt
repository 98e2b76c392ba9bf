// Stand-in for ironSource's BidMachine banner adapter (the SDK can't be had): its load step posted with a listener;
// no banner loads here.
package com.ironsource.adapters.bidmachine.banner

import bannerads.BannerListener

class BidMachineBannerAdapter {
    companion object {
        @JvmStatic
        fun a(adapter: BidMachineBannerAdapter, listener: BannerListener) {
        }
    }
}
