// Stand-in for the Moloco ad SDK's logger (com.moloco.sdk.internal.MolocoLogger; the SDK is an ad service
// that can't be had): writes to logcat under the caller's tag.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, msg: String, throwable: Throwable? = null) {
        Log.d(tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, msg: String, throwable: Throwable? = null) {
        Log.i(tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, throwable: Throwable? = null) {
        Log.w(tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
