package app.ui

import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * The view-factory role of the R8-merged app.ads.bridge.AdBridge that the frame editor sheet
 * ([DialogHost]) builds its form with: sizes in dp, a column per field (12dp above it), a field's
 * label row with an optional view at its end, and the tappable labels (pick, remove, add): AdBridge's
 * createColumn, createRow and createChip.
 */
internal class FormViews(private val context: CameraLiveActivity) {
    fun dpToPx(dp: Float): Int = ViewStyles.dpToPx(dp, context)

    fun createLayout(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(0, dpToPx(12f), 0, 0)
    }

    /** The label takes the row's free width; [view] (a counter or a badge) sits after it. */
    fun createRow(text: String, view: TextView?): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        setPadding(dpToPx(2f), 0, dpToPx(2f), dpToPx(6f))
        addView(ViewStyles.createDefaultTextView(context, text),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        if (view != null) addView(view)
    }

    /** A pill-shaped label (AdBridge's createChip): bold 13.5sp in [color], outlined in the accent. */
    fun createLabel(color: Int, text: String): TextView =
        ViewStyles.createTextView(context, text, 13.5f, color, true).apply {
            setPadding(dpToPx(12f), dpToPx(8f), dpToPx(12f), dpToPx(8f))
            // A 99dp corner radius rounds the ends fully at this padding.
            background = ViewStyles.createRoundedBox(0, dpToPx(99f).toFloat(), dpToPx(1.2f), ViewStyles.accentOrange)
        }
}
