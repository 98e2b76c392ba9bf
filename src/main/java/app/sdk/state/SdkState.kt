package app.sdk.state

import android.content.Context

/** The ad SDK's running state: its application context, once started ([current] stays null until then). */
class SdkState(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        var current: SdkState? = null
    }
}
