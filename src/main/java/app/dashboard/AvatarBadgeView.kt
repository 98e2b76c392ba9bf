/*
 * Builds a fixed 34-unit avatar: a rounded, clipped frame that stacks a text fallback under an
 * image, plus a smaller rounded badge at the bottom-end corner that hangs past the frame. The
 * outer layout params are LinearLayout ones, so the view is meant to sit in a LinearLayout.
 * primaryText and secondaryText are only stored here.
 */
package app.dashboard

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

internal class AvatarBadgeView(context: Context, kit: DashViewFactory) : FrameLayout(context) {
	val avatarImage: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
	/**
	 * The text size scales with the avatar: 34 × 0.36 = 12.24.
	 */
	val badgeText: TextView = kit.createTextView(34f * 0.36f, -790795).apply {
		gravity = Gravity.CENTER
	}
	val badgeView: ImageView = ImageView(context).apply {
		background = kit.createRoundedDrawable(-15330790, 99, 0, 1)
		val pad = kit.dpToPx(1.5f)
		setPadding(pad, pad, pad, pad)
	}
	var primaryText: String? = null
	var secondaryText: String? = null

	init {
		val size = kit.dpToPx(34)
		addView(FrameLayout(context).apply {
			background = kit.createRoundedDrawable(-38339, 99, 0, 1)
			// clipToOutline trims both children to the rounded background. The text is added
			// before the image, so the image draws on top and the text shows only where the image
			// leaves the frame uncovered.
			clipToOutline = true
			addView(badgeText, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
			addView(avatarImage, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
		}, FrameLayout.LayoutParams(size, size))
		// Badge side: 34 × 0.46 = 15.64, truncated to 15, held to at least 14, then passed through
		// kit.dpToPx.
		val badge = FrameLayout.LayoutParams((34f * 0.46f).toInt().coerceAtLeast(14).let { kit.dpToPx(it) }, (34f * 0.46f).toInt().coerceAtLeast(14).let { kit.dpToPx(it) }, Gravity.BOTTOM or Gravity.END).apply {
			rightMargin = -kit.dpToPx(2)
			bottomMargin = -kit.dpToPx(2)
		}
		addView(badgeView, badge)
		// This lets the badge, pushed outward by the negative margins, draw beyond the frame's
		// bounds.
		clipChildren = false
		layoutParams = LinearLayout.LayoutParams(size, size)
	}
}
