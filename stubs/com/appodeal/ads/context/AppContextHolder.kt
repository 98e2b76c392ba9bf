// Stand-in for the ad SDK's static application context holder: the context kept by the SDK's one holder
// (FocusListener.lazyDelegate, compiled names), null until the SDK is given one.
package com.appodeal.ads.context

import android.content.Context

object AppContextHolder {
    val applicationContext: Context?
        get() = FocusListener.lazyDelegate.value.applicationContext
}
