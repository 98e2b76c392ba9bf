// Stand-in for the InMobi SDK's internal logger under its compiled name (the SDK can't be had): b(tag, message)
// writes a debug line, as the app's log helper calls it.
package com.inmobi.media

class y9_2 : x9_2 {
    fun b(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}
