package screen

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.view.Display
import kotlin.math.max
import kotlin.math.min

/** The screen's size as chat.popup.ChatPopupWindow reads it. */
object ToastUtils {
    /**
     * The display's real size in pixels, in its portrait sense: [0] the short side, [1] the long side (so [0] is the
     * height of a landscape screen).
     */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val point = Point()
        (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
            .getRealSize(point)
        return intArrayOf(min(point.x, point.y), max(point.x, point.y))
    }
}
