/*
 * Shows a hint bubble as its own WindowManager window beside an anchor view, fades it in, and
 * removes it after 12 seconds through a main-looper Handler. hintView is the shared state: it
 * blocks a second bubble while one is up, and dismiss clears it. dismiss can be called at any time
 * and more than once.
 */
package app.dashboard

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnetix.lily.live.R

internal class DashHintBubble(
	private val context: Context,
	private val windowManager: WindowManager,
	private val windowType: Int
) {
	private val prefs: SharedPreferences = context.getSharedPreferences("game_dashboard", Context.MODE_PRIVATE)
	private val handler = Handler(Looper.getMainLooper())
	private var hintView: TextView? = null
	private val dismissTask = Runnable { dismiss() }

	/**
	 * The timer is cancelled first, so a stale dismissTask cannot fire later against a newer
	 * bubble. A removeView failure is swallowed, and hintView is cleared either way.
	 */
	fun dismiss() {
		handler.removeCallbacks(dismissTask)
		val view = hintView ?: return
		runCatching { windowManager.removeView(view) }
		hintView = null
	}

	fun show(anchor: ConstraintLayout?, startOnly: Boolean) {
		// Unless startOnly is true, a stored "bubble_start_hint_done" flag suppresses the bubble.
		if (!startOnly && prefs.getBoolean("bubble_start_hint_done", false)) return
		// The anchor must be attached so that its screen position and width are real.
		if (hintView != null || anchor == null || !anchor.isAttachedToWindow) return
		val kit = DashViewFactory(context)
		val anchorXY = IntArray(2).also(anchor::getLocationOnScreen)
		// Chooses a side by the anchor's centre. For example, on a 1080 px screen an anchor at x
		// 900 with width 100 has centre 950 > 540, so the bubble goes to its left.
		val rightAligned = anchorXY[0] + anchor.width / 2 > context.resources.displayMetrics.widthPixels / 2
		val bubble = kit.createLabelView(true, -790795, 13f, 5).apply {
			text = context.getString(R.string.dash_tip_bubble_start)
			setLineSpacing(0f, 1.25f)
			background = kit.createRoundedDrawable(-15330790, 10, -12897470, 1)
			setPadding(kit.dpToPx(12), kit.dpToPx(10), kit.dpToPx(12), kit.dpToPx(10))
			elevation = kit.dpToPx(8).toFloat()
		}
		val width = kit.dpToPx(200)
		val margin = kit.dpToPx(8)
		val params = WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, windowType, 24, PixelFormat.TRANSLUCENT).apply {
			gravity = Gravity.TOP or Gravity.START
			// On the left side the bubble ends one margin before the anchor and is held to at
			// least one margin from the screen edge. On the right side it starts one margin past
			// the anchor.
			x = if (rightAligned) {
				(anchorXY[0] - width - margin).coerceAtLeast(margin)
			} else {
				anchorXY[0] + anchor.width + margin
			}
			y = anchorXY[1]
		}
		// State, the fade and the timer are set up only if addView succeeded. On failure nothing
		// is recorded.
		runCatching { windowManager.addView(bubble, params) }.exceptionOrNull() ?: run {
			hintView = bubble
			bubble.alpha = 0f
			bubble.animate().alpha(1f).setDuration(200).start()
			handler.postDelayed(dismissTask, 12_000)
		}
	}
}
