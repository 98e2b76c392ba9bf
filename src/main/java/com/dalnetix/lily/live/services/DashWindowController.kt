package com.dalnetix.lily.live.services

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import ads.animation.ChatPostRunnable
import app.dashboard.DashViewFactory
import app.dashboard.LiveDashboardCard
import app.dashboard.Panel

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
    val rootView: FrameLayout = KeyAwareFrameLayout(host, this).apply {
        setBackgroundColor(0x99000000.toInt())
        isFocusableInTouchMode = true
        setOnClickListener { hide(true) }
    }

    /** The pages' view builder. */
    val viewFactory = DashViewFactory(host)

    /** The dashboard's controls and state snapshot, backed by the live service. */
    val dashActions = ChatSession(host)

    /** The page stack: the last page is the one on screen. */
    val pages = ArrayList<Panel>()

    /** Pushes, pops and banners the pages. */
    val pageRouter = LiveBannerListener(this)

    /** The card that holds the page on screen, at the bottom of the window. */
    private val card: FrameLayout = FrameLayout(host).apply {
        background = viewFactory.createRoundedDrawable(0xFF17121C.toInt(), 18)
        val padding = viewFactory.dpToPx(12)
        setPadding(padding, padding, padding, padding)
        isClickable = true
    }

    /** Banners over the page (LiveBannerListener.showBanner); hidden while none is shown. */
    val backdrop: FrameLayout = FrameLayout(host).apply {
        setBackgroundColor(0x66000000)
        isClickable = true
        visibility = View.GONE
    }

    /** The refresh loop: redraws the page every 500 ms while the window shows. */
    val refreshTask: Runnable = PeriodicTask(this, 0)

    init {
        rootView.addView(card, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (host.resources.displayMetrics.heightPixels * 0.7f).toInt(),
            Gravity.BOTTOM,
        ))
        rootView.addView(backdrop, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ))
    }

    /** Set while another screen (the quality settings) hides the dashboard for a while. */
    var suppressed = false

    /** Set when the dashboard should show once the window is back. */
    var showPending = false

    /** True while a text field of the dashboard has the input focus. */
    @JvmField
    var imeFocused = false

    /** Waits for the window's focus to open the keyboard for the focused field; null when nothing waits. */
    @JvmField
    var focusListener: SoftInputFocusListener? = null

    /**
     * A text field of the dashboard took or lost the input focus. While one has it, an outside tap
     * keeps the dashboard up, and the keyboard opens for it: at once when the window has the focus,
     * else once the window gains it.
     */
    fun onFocusChanged(hasFocus: Boolean) {
        imeFocused = hasFocus
        if (!hasFocus) return
        val inputMethodManager = host.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (rootView.hasWindowFocus()) {
            rootView.findFocus()?.let { it.post(ChatPostRunnable(20, inputMethodManager, it)) }
            return
        }
        focusListener?.let { rootView.viewTreeObserver.removeOnWindowFocusChangeListener(it) }
        focusListener = SoftInputFocusListener(this, inputMethodManager).also {
            rootView.viewTreeObserver.addOnWindowFocusChangeListener(it)
        }
    }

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

    /**
     * Shows the dashboard: with a first page's factory the stack starts anew from that page;
     * without one the page last on screen comes back (the dashboard card when there is none).
     */
    fun show(firstPage: ((Any?) -> Any?)?) {
        if (firstPage != null) {
            this.firstPage = firstPage
            pages.forEach { it.onHide() }
            pages.clear()
            pages.add(firstPage(pageRouter) as Panel)
        } else if (pages.isEmpty()) {
            pages.add(LiveDashboardCard(pageRouter))
        }
        suppressed = false
        showPending = false
        if (!rootView.isAttachedToWindow) {
            windowManager.addView(rootView, params)
        }
        rootView.visibility = View.VISIBLE
        attachPage(pages.last(), false)
        scheduleRefresh()
    }

    /** Puts page in the card (sliding it in when animate) and draws it with the live's state. */
    fun attachPage(page: Panel, animate: Boolean) {
        card.removeAllViews()
        (page.view.parent as? ViewGroup)?.removeView(page.view)
        card.addView(page.view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ))
        page.onShow()
        page.refresh(dashActions.buildState())
        if (animate) {
            page.view.translationX = viewFactory.dpToPx(40).toFloat()
            page.view.alpha = 0f
            page.view.animate().translationX(0f).alpha(1f).setDuration(160).start()
        }
    }

    /** Redraws the page on screen with the live's current state. */
    fun renderCurrentPage() {
        pages.lastOrNull()?.refresh(dashActions.buildState())
    }

    /** Restarts the refresh loop now, leaving at most one refresh queued. */
    fun scheduleRefresh() {
        handler.removeCallbacks(refreshTask)
        handler.post(refreshTask)
    }

    /**
     * Hides the dashboard. persist keeps the window (hidden) so that the next show brings the same
     * page back; otherwise the window is removed.
     */
    fun hide(persist: Boolean) {
        imeFocused = false
        focusListener?.let { rootView.viewTreeObserver.removeOnWindowFocusChangeListener(it) }
        focusListener = null
        handler.removeCallbacks(refreshTask)
        if (!rootView.isAttachedToWindow) return
        if (persist || suppressed) {
            rootView.visibility = View.GONE
            // Hidden for another screen (suppressed), it shows again once that screen is gone.
            showPending = suppressed
        } else {
            windowManager.removeViewImmediate(rootView)
        }
    }
}
