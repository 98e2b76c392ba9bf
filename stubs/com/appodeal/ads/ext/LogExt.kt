// Stand-in for the ad SDK's internal log line (com.appodeal.ads.ext.logInternal): hands it on to
// android.util.Log, with the error when there is one.
@file:JvmName("LogExtKt")

package com.appodeal.ads.ext

@JvmOverloads
fun logInternal(tag: String = "Appodeal", message: String, error: Throwable? = null) {
    if (error == null) {
        android.util.Log.d(tag, message)
    } else {
        android.util.Log.w(tag, message, error)
    }
}
