/*
 * Draws the ad's own label and its privacy label as small images pinned to the corners of an
 * overlay. renderLabels clears the overlay and groups the labels by corner, one horizontal row per
 * corner, in a map that keeps insertion order. If both labels share a corner, they share one row
 * with a 5 dp gap between them. Each row is then added with an 8 dp inset and the gravity of its
 * corner. createLabelView turns label data into a fixed-size image view.
 */
package nativead

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.nativead.NativeAdContent
import app.sheet.SheetClickHandler
import app.util3.Base64Decoder
import io.bidmachine.LabelData
import io.bidmachine.PositionData

class NativeLabelLayout(context: Context) : FrameLayout(context, null, 0) {

    fun renderLabels(nativeData: NativeAdContent) {
        // Every call starts again from nothing, so calling it repeatedly does not pile up labels.
        removeAllViews()
        val ctx = context
        val positionMap = mutableMapOf<PositionData, LinearLayout>()

        val originalLabel = nativeData.label
        if (originalLabel != null) {
            val position = originalLabel.getPositionData()
            val container = LinearLayout(ctx)
            container.orientation = LinearLayout.HORIZONTAL
            // The first label in a row gets no margins, because gaps are added only next to a
            // label that is already there.
            val labelView = createLabelView(originalLabel, 0, 0)
            container.addView(labelView)
            positionMap[position] = container
        }

        val privacyControls = nativeData.privacySheet
        if (privacyControls != null) {
            val labelData = privacyControls.getLabelData()
            val position = labelData.getPositionData()
            // The row for this corner is reused when the ad's own label already sits there.
            // Otherwise a new row is made.
            val container = positionMap[position] ?: LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            positionMap[position] = container

            val margin = Base64Decoder.dpToPx(5.0f, ctx)
            var leftMargin = 0
            var rightMargin = 0
            // childCount is 1 when the row is shared with the ad label and 0 when the row is new,
            // so the gap below appears only when the row is shared.
            var index = container.childCount
            val isLeft = (position == PositionData.TopLeft || position == PositionData.BottomLeft)

            // On a left corner the privacy label goes in at index 0, the outermost slot, with the
            // gap on its right. Sharing TopLeft gives [privacy, 5 dp, label]. On a right corner it
            // goes at the end with the gap on its left.
            if (isLeft) {
                leftMargin = 0
                rightMargin = if (index > 0) margin else 0
                index = 0
            } else {
                leftMargin = if (index > 0) margin else 0
                rightMargin = 0
            }

            val labelView = createLabelView(labelData, leftMargin, rightMargin)
            container.addView(labelView, index)

            // Only the privacy label responds to clicks. It opens its sheet through
            // SheetClickHandler in mode 2.
            labelView.setOnClickListener(SheetClickHandler(privacyControls, 2))
        }

        val padding = Base64Decoder.dpToPx(8.0f, ctx)
        for ((position, container) in positionMap) {
            // Rows wrap their content (-2), so each one takes only the space its images need.
            val params = LayoutParams(-2, -2)
            params.setMargins(padding, padding, padding, padding)
            when (position) {
                PositionData.TopLeft -> params.gravity = Gravity.TOP or Gravity.LEFT
                PositionData.TopRight -> params.gravity = Gravity.TOP or Gravity.RIGHT
                PositionData.BottomLeft -> params.gravity = Gravity.BOTTOM or Gravity.LEFT
                PositionData.BottomRight -> params.gravity = Gravity.BOTTOM or Gravity.RIGHT
                else -> {}
            }
            addView(container, params)
        }
    }

    /**
     * Makes an image view sized from the label's width and height in dp. The caller gives the
     * horizontal margins, and the vertical margins are always 0.
     */
    fun createLabelView(labelData: LabelData, startMargin: Int, endMargin: Int): ImageView {
        val ctx = context
        val imageView = ImageView(ctx)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageBitmap(labelData.getImage())
        val widthPx = Base64Decoder.dpToPx(labelData.getWidthDp(), imageView.context)
        val heightPx = Base64Decoder.dpToPx(labelData.getHeightDp(), imageView.context)
        val params = LinearLayout.LayoutParams(widthPx, heightPx)
        params.setMargins(startMargin, 0, endMargin, 0)
        imageView.layoutParams = params
        return imageView
    }
}
