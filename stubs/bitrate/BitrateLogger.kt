// Stand-in for the broadcast SDK's bitrate log (the SDK can't be had): the value after its prefix, to the
// Android log under the tag (ad.view.CallbackAdapter's bitrate callback).
package bitrate

import android.util.Log

object BitrateLogger {
    @JvmStatic
    fun log(value: Int, prefix: String, tag: String) {
        Log.d(tag, prefix + value)
    }
}
