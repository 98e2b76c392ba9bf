package app.bubble.overlay

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.dashboard.DashViewFactory
import liveoverlay.BannerMode

/**
 * The game live's banner over the game, in a window of [windowType] at the top of the screen: the
 * break notice or the waiting screen's time, with a "go live" action ([onAction]) while waiting.
 * OverlayController's ticker (io.sentry.metrics.c_2 kind 29) fills it every half second.
 */
class LiveBanner(
    val context: Context,
    private val windowManager: WindowManager,
    private val windowType: Int,
    private val onAction: () -> Unit,
) {
    private val kit = DashViewFactory(context)

    /** What the banner shows now; null while it shows the waiting screen's time or nothing. */
    var mode: BannerMode? = null

    val background: GradientDrawable = kit.createRoundedDrawable(-233434598, 14)
    val messageView: TextView = kit.createTextView(12.5f, -1, bold = true, maxLines = 2)
    val actionView: View = kit.createChip(context.getString(com.dalnetix.lily.live.R.string.game_live_setup_go), true) { onAction() }
    private val root: LinearLayout = kit.createHorizontalRow(8).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(12), dp(8), dp(12), dp(8))
        background = this@LiveBanner.background
        addView(messageView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(actionView)
    }

    /** Whether the banner's window is up. */
    var shown = false
        private set

    fun dp(value: Int): Int = kit.dpToPx(value)

    /** Puts the banner's window up, if it is not up. */
    fun show() {
        if (shown) return
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        )
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        params.y = dp(24)
        shown = runCatching { windowManager.addView(root, params) }.isSuccess
    }

    /** The waiting screen's [text], with the go-live action; [tapWindowOpen] outlines it while the streamer is nudged. */
    fun showWaiting(text: String, tapWindowOpen: Boolean) {
        mode = null
        background.setColor(-233434598)
        background.setStroke(dp(1), if (tapWindowOpen) 0xFFFF6A00.toInt() else 0x33FFFFFF)
        actionView.visibility = View.VISIBLE
        messageView.text = text
        show()
    }

    /** Takes the banner's window down. */
    fun hide() {
        mode = null
        if (shown) runCatching { windowManager.removeView(root) }
        shown = false
    }
}
