/*
 * Holds an optional dialog, and its companion rates a count against a fixed limit of 5000 as a
 * label color and a localized "count / limit" string.
 */
package app.live.ui2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import java.text.NumberFormat

class CountLimitIndicator(
    val context: Context,
    val countLabel: TextView,
    val endSpan: LiveViewSetProvider,
) {
    var dialog: Dialog? = null

    companion object {
        /**
         * At or above 5000 gives red, 4500 to 4999 gives orange, and anything lower gives grey;
         * for example, 4600 is orange.
         */
        fun colorForCount(count: Int): Int = when {
            count >= 5000 -> Color.parseColor("#FF5252")
            count >= 4500 -> Color.parseColor("#FF8A3D")
            else -> Color.parseColor("#9AA0AA")
        }

        fun formatCount(count: Int): String {
            val formattedCount = NumberFormat.getIntegerInstance().format(count)
            val formattedLimit =
                NumberFormat.getIntegerInstance().format(5000)
            return "$formattedCount / $formattedLimit"
        }
    }
}
