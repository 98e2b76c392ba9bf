package app.dashboard

import app.discover3.ClickDispatcher
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * Message bubble shown in its own overlay window, anchored bottom-start: the live's chat on the
 * screen (ChatMode.COMPACT). messages gives the live's chat (ServiceLambdaProvider kind 13), onTap
 * opens the dashboard's chat (kind 14).
 */
class FloatingWindow(
    val context: Context,
    val windowManager: WindowManager,
    val windowType: Int,
    val messages: () -> Any?,
    val onTap: () -> Any?
) {
    var text = ""
    /**
     * Starts at 0, meaning not yet shown.
     */
    var lastShownAt = 0L
    var visible = true
    val kit = DashViewFactory(context)
    val handler = Handler(Looper.getMainLooper())
    val bubble: LinearLayout = kit.createPaddedColumn(4)
    val container: FrameLayout
    var params: WindowManager.LayoutParams? = null
    /** The posted task: redraws the bubble every second while it is in the window. */
    val hideTask = Runnable { refresh() }

    /**
     * Shows the last messages when they change (the bubble fades in and takes taps) and fades the
     * bubble out, letting taps through, once none came for a while.
     */
    fun refresh() {
        if (!container.isAttachedToWindow) return
        val latest = (messages() as? List<*>).orEmpty().filterIsInstance<LiveChatModel>().takeLast(MAX_MESSAGES)
        val joined = latest.joinToString("\n") { "${it.userName}: ${it.message}" }
        val now = SystemClock.elapsedRealtime()
        if (joined != text) {
            text = joined
            bubble.removeAllViews()
            for (message in latest) {
                bubble.addView(kit.createTextView(12.0f, -1, false, 2).apply { text = "${message.userName}: ${message.message}" })
            }
            if (latest.isNotEmpty()) {
                lastShownAt = now
                visible = true
                container.animate().alpha(1.0f).setDuration(150L).start()
                setFocusable(true)
            }
        } else if (visible && (lastShownAt == 0L || now - lastShownAt > SHOWN_MS)) {
            visible = false
            container.animate().alpha(0.0f).setDuration(300L).start()
            setFocusable(false)
        }
        handler.postDelayed(hideTask, 1_000L)
    }

    fun show() {
        // Guards against adding the same view to the window manager twice.
        if (container.isAttachedToWindow) {
            return
        }
        // Landscape gets a narrower bubble set lower on screen.
        val landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val windowParams = WindowManager.LayoutParams(
            (context.resources.displayMetrics.widthPixels * if (landscape) 0.34f else 0.6f).toInt(),
            -2, windowType, 40, -3
        )
        windowParams.gravity = 8388691
        windowParams.x = kit.dpToPx(10)
        windowParams.y = kit.dpToPx(if (landscape) 16 else 96)
        params = windowParams
        // addView failures are swallowed, so the container may stay detached; other methods check
        // isAttachedToWindow first.
        runCatching { windowManager.addView(container, windowParams) }
        text = ""
        visible = true
        // Starts transparent and non-touchable so the bubble neither shows nor blocks touches
        // before the posted task runs.
        container.alpha = 0.0f
        setFocusable(false)
        // Posted rather than run inline so it executes after the view is attached.
        handler.post(hideTask)
    }

    fun setFocusable(focusable: Boolean) {
        // No-op until show() has created the params.
        val windowParams = params ?: return
        windowParams.flags = if (focusable) windowParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv() else windowParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        // Updating a detached view would throw, so only attached views are relaid out.
        if (container.isAttachedToWindow) {
            runCatching { windowManager.updateViewLayout(container, windowParams) }
        }
    }

    fun hide() {
        // Cancel first so the posted task cannot act after removal.
        handler.removeCallbacks(hideTask)
        if (container.isAttachedToWindow) {
            runCatching { windowManager.removeView(container) }
        }
    }

    init {
        val frame = FrameLayout(context)
        frame.addView(bubble)
        bubble.background = kit.createRoundedDrawable(-870903268, 12)
        bubble.setPadding(kit.dpToPx(10), kit.dpToPx(6), kit.dpToPx(10), kit.dpToPx(6))
        frame.setOnClickListener(ClickDispatcher(this, 2))
        container = frame
    }

    companion object {
        /** The messages the bubble shows at most, the newest last. */
        const val MAX_MESSAGES = 3

        /** How long the bubble stays after the last new message. */
        const val SHOWN_MS = 8_000L
    }
}
