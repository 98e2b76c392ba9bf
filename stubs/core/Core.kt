// Stand-ins for the BidMachine SDK's request method and logger (the SDK can't be had) that
// ad.view.CallbackAdapter.sendEvent uses: the log goes to the Android log.
package core

import android.util.Log

enum class HttpMethod {
    Get,
    Post,
}

object Logger2 {
    @JvmStatic
    fun log(message: Any?) {
        Log.d("BidMachine", message.toString())
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e("BidMachine", "error", error)
    }
}
