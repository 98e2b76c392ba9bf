// Stand-in for the MRAID SDK's URL helper (an SDK piece that can't be had): whether an expand URL is absolute, or is
// to be resolved against the ad's base URL.
package app.util3

import android.net.Uri

object Base64Decoder {
    @JvmStatic
    fun isAbsoluteUrl(url: String): Boolean = Uri.parse(url).isAbsolute
}
