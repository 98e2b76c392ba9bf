package screen

import android.content.res.Configuration
import android.content.res.Resources

/** Size and orientation of the device screen, in pixels, as the system resources report them. */
object ScreenInfo {
    @JvmStatic
    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun isPortrait(): Boolean = Resources.getSystem().configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
}
