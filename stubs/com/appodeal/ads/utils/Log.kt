// Stand-in for the ad SDK's logger (com.appodeal.ads.utils.Log): hands its lines on to android.util.Log
// under the tag "Appodeal".
package com.appodeal.ads.utils

object Log {
    private const val TAG = "Appodeal"

    @JvmStatic
    fun log(error: Throwable) {
        android.util.Log.w(TAG, error)
    }

    @JvmStatic
    fun log(tag: String, event: String) {
        android.util.Log.d(TAG, "[$tag] $event")
    }

    @JvmStatic
    fun log(tag: String, event: String, message: String?) {
        android.util.Log.d(TAG, "[$tag] $event: $message")
    }

    @JvmStatic
    fun debug(tag: String, event: String, message: String?) {
        android.util.Log.v(TAG, "[$tag] $event: $message")
    }

    @JvmStatic
    fun a(tag: String, event: String, message: String?) {
        log(tag, event, message)
    }

    @JvmStatic
    fun d(tag: String, message: String?) {
        android.util.Log.d(TAG, "[$tag] $message")
    }

    @JvmStatic
    fun e(tag: String, message: String?) {
        android.util.Log.e(TAG, "[$tag] $message")
    }
}
