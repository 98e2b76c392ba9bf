// Stand-in for the MRAID SDK's rectangle text (an SDK piece that can't be had): a rectangle as the
// "x,y,width,height" arguments of mraid.setCurrentPosition and setDefaultPosition.
package clickpoint

import android.graphics.Rect

object RectFormatter {
    @JvmStatic
    fun format(rect: Rect): String = "${rect.left},${rect.top},${rect.width()},${rect.height()}"
}
