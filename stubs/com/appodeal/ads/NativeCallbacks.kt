// Stand-in for the ad SDK's native ad listener: a load that ended with ads, or one that failed.
package com.appodeal.ads

interface NativeCallbacks {
    fun onNativeLoaded()
    fun onNativeFailedToLoad()
}
