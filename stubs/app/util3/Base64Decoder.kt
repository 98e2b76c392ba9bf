// Stand-in for the MRAID SDK's URL helper (an SDK piece that can't be had): whether an expand URL is absolute, or is
// to be resolved against the ad's base URL; and its dp-to-pixel step (nativead.NativeLabelLayout's label sizes).
package app.util3

import android.content.Context
import android.net.Uri

object Base64Decoder {
    @JvmStatic
    fun isAbsoluteUrl(url: String): Boolean = Uri.parse(url).isAbsolute

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
