package app.dashboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.bubble.overlay.ContextHolder
import app.discover3.ClickDispatcher
import com.dalnetix.lily.live.services.ServiceLambdaProvider

/**
 * Message bubble shown in its own overlay window, anchored bottom-start.
 */
class FloatingWindow(
    val context: Context,
    val windowManager: WindowManager,
    val windowType: Int,
    val messages: ServiceLambdaProvider,
    val onTap: ServiceLambdaProvider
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
    val hideTask = ContextHolder(this, 2)

    fun show() {
        // Guards against adding the same view to the window manager twice.
        if (container.isAttachedToWindow) {
            return
        }
        // Orientation value 2 is landscape, which gets a narrower bubble set lower on screen.
        val landscape = context.resources.configuration.orientation == 2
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
        // Flag 16 is FLAG_NOT_TOUCHABLE
        windowParams.flags = if (focusable) windowParams.flags and 16.inv() else windowParams.flags or 16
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
        frame.setOnClickListener(ClickDispatcher(this, 2))
        container = frame
    }
}
