package com.dalnetix.lily.live.services

import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * The game live's dashboard: a window over other apps that the running live service opens from
 * its floating bubble. [rootView] is the window's root; [handler] runs the dashboard's refreshes on
 * the main thread. show takes the factory of the first page (app.effects.ValueMapper kind 26 is
 * the dashboard, 27 the overlay page), null to show the page last on screen.
 */
class DashWindowController(
    val host: LiveStreamService,
    val windowManager: WindowManager,
    val windowType: Int,
) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** The window's root: it dims the app beneath, and a tap on it (beside the pages) hides the dashboard. */
    @JvmField
    val rootView: FrameLayout = FrameLayout(host).apply {
        setBackgroundColor(0x99000000.toInt())
        setOnClickListener { hide(true) }
    }

    /** Set while another screen (the quality settings) hides the dashboard for a while. */
    var suppressed = false

    /** Set when the dashboard should show once the window is back. */
    var showPending = false

    /** True while a text field of the dashboard has the input focus. */
    @JvmField
    var imeFocused = false

    /** The factory show was last given for the first page. */
    var firstPage: ((Any?) -> Any?)? = null

    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        windowType,
        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        PixelFormat.TRANSLUCENT,
    ).apply { gravity = Gravity.TOP or Gravity.START }

    fun isShowing(): Boolean = rootView.isAttachedToWindow && rootView.visibility == View.VISIBLE

    /** Takes the dashboard down when the live's menu closes over it; the next show brings its page back. */
    fun dismiss() = hide(true)

    fun show(firstPage: ((Any?) -> Any?)?) {
        if (firstPage != null) this.firstPage = firstPage
        suppressed = false
        showPending = false
        if (!rootView.isAttachedToWindow) {
            windowManager.addView(rootView, params)
        }
        rootView.visibility = View.VISIBLE
    }

    /**
     * Hides the dashboard. persist keeps the window (hidden) so that the next show brings the same
     * page back; otherwise the window is removed.
     */
    fun hide(persist: Boolean) {
        imeFocused = false
        if (!rootView.isAttachedToWindow) return
        if (persist) {
            rootView.visibility = View.GONE
        } else {
            windowManager.removeViewImmediate(rootView)
        }
    }
}
