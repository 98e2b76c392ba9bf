// Stand-in for the ad SDK's native ad type; the stand-in SDK never hands one out.
package com.appodeal.ads

interface NativeAd {
    /** Releases the ad (the go-live tab destroys an ad it no longer shows). */
    fun destroy() {}
}
