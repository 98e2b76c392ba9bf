/*
 * Hosts an MRAID ad page in a WebView that cannot scroll or zoom, runs JavaScript with DOM
 * storage, autoplays media and draws on a transparent background. Window visibility drives pause
 * and resume, which also mute and unmute audio where supported. updateScreenMetrics measures the
 * screen, the root view, the parent container and this view, and keeps each in pixels and dp in
 * ScreenMetrics. When any of them changed, it pushes the new values to the page as mraid script
 * calls through the controller. It does nothing until ready is set true and stops for good once
 * destroy runs, and size and configuration changes post it to the main thread.
 */
package app.mraid

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.ui.touch.MultiTouchListener
import app.ui.touch.SwipeGestureDetector
import app.util3.MainThread
import app.util3.getDisplayMetrics2
import app.util3.toDpRect
import clickpoint.RectFormatter
import androidx.webkit.WebViewFeature
import app.deferred.DeferredCall
import app.mraid.MraidLog.logDebugLazy
import app.mraid.MraidLog.logError
import app.mraid.MraidLog.logInfoLazy
import java.lang.ref.WeakReference
import webview.compat.WebViewCompat

class MraidWebView(
    context: Context,
    controller: MraidController,
) : WebView(context) {

    /**
     * Screen metrics are only reported while this is set and the view is not destroyed.
     */
    var ready: Boolean = false

    val touchState = SwipeGestureDetector(context, 1)

    /**
     * Reads the tap time kept by the detector's gesture listener, which must be a
     * SingleTapListener or the cast throws.
     */
    val clickTimeMs: Long
        get() = (touchState.gestureListener as SingleTapListener).tapTimeMs

    val mraidScreenMetrics = ScreenMetrics(context)

    /**
     * Held weakly so the view does not keep its controller alive; destroy clears it, after which
     * controller returns null.
     */
    private val controllerRef = WeakReference(controller)
    val controller: MraidController?
        get() = controllerRef.get()

    /**
     * updateScreenMetrics expects this to be a DeferredCall whose target is an MraidController.
     */
    var mraidWebViewListener: MraidMarker? = null
    /**
     * Set only by destroy and never reset.
     */
    var destroyed = false
        private set

    init {
        setScrollContainer(false)
        setVerticalScrollBarEnabled(false)
        setVerticalScrollbarOverlay(false)
        setHorizontalScrollBarEnabled(false)
        setHorizontalScrollbarOverlay(false)

        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY)
        isFocusableInTouchMode = false

        setOnTouchListener(MultiTouchListener(this, 1))
        // One chrome client instance from the companion is shared by every MraidWebView.
        webChromeClient = chromeClient

        settings.apply {
            setSupportZoom(false)

            javaScriptEnabled = true
            domStorageEnabled = true

            // Autoplay audio and video is allowed.
            mediaPlaybackRequiresUserGesture = false
        }

        // transparent
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Muting needs the MUTE_AUDIO WebView feature; without it only a log entry is written, and any
     * exception is logged rather than thrown.
     */
    private fun setAudioMuted(muted: Boolean) {
        try {
            if (WebViewFeature.isFeatureSupported("MUTE_AUDIO")) {
                WebViewCompat.setAudioMuted(this, muted)
                logDebugLazy(TAG, AudioMutedLog(muted))
            } else {
                logInfoLazy(TAG, AudioMuteUnsupportedLog)
            }
        } catch (e: Throwable) {
            logError(TAG, e)
        }
    }

    fun pause() {
        logDebugLazy(TAG, OnPauseLog)
        try {
            // A failure here is logged and does not stop audio from being muted below.
            onPause()
        } catch (e: Throwable) {
            logError(TAG, e)
        }
        setAudioMuted(true)
    }

    fun resume() {
        logDebugLazy(TAG, OnResumeLog)
        try {
            onResume()
        } catch (e: Throwable) {
            logError(TAG, e)
        }
        setAudioMuted(false)
    }

    fun updateScreenMetrics() {
        // Posted calls can arrive after destroy, so this guard keeps them from touching a
        // torn-down view.
        if (!ready || destroyed) return

        val context = context
        // Without a View parent the container and this view are the same, so the default and
        // current ad rects end up equal.
        val view = parent as? View ?: this
        val displayMetrics = context.getDisplayMetrics2()

        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // The screen rect.
        val screenRectPx = mraidScreenMetrics.screenRectPx
        val screenRectDp = mraidScreenMetrics.screenRectDp

        var modified = false
        // For example, rotating from 1080x1920 to 1920x1080 pixels changes the width, so the rect
        // is reset and its dp copy recomputed; an unchanged size leaves both alone.
        if (screenRectPx.width() != screenWidth || screenRectPx.height() != screenHeight) {
            screenRectPx.set(0, 0, screenWidth, screenHeight)
            toDpRect(screenRectDp, screenRectPx, mraidScreenMetrics.density)
            modified = true
        }

        val locationOnScreen = IntArray(2)
        val rootView = obtainRootView(context, view)
        // If the root is not a ViewGroup, the container's bounds stand in for the maximum size.
        val rootViewGroup = (rootView as? ViewGroup) ?: view

        rootViewGroup.getLocationOnScreen(locationOnScreen)

        val rootWidth = rootViewGroup.width
        val rootHeight = rootViewGroup.height
        // Every rect is updated, even when an earlier one already changed.
        modified = mraidScreenMetrics.updateRect(
            mraidScreenMetrics.rootViewRectPx,
            mraidScreenMetrics.rootViewRectDp,
            left = locationOnScreen[0],
            top = locationOnScreen[1],
            width = rootWidth,
            height = rootHeight,
        ) or modified

        // An ad rect in pixels.
        view.getLocationOnScreen(locationOnScreen)
        val viewWidth = view.width
        val viewHeight = view.height

        modified = modified or mraidScreenMetrics.updateRect(
            mraidScreenMetrics.defaultAdRectPx,
            mraidScreenMetrics.defaultAdRectDp,
            left = locationOnScreen[0],
            top = locationOnScreen[1],
            width = viewWidth,
            height = viewHeight,
        )

        // This view rect in pixels.
        getLocationOnScreen(locationOnScreen)

        val thisWidth = width
        val thisHeight = height

        modified = modified or mraidScreenMetrics.updateRect(
            mraidScreenMetrics.currentAdRectPx,
            mraidScreenMetrics.currentAdRectDp,
            left = locationOnScreen[0],
            top = locationOnScreen[1],
            width = thisWidth,
            height = thisHeight,
        )
        if (modified) {
            val listener = mraidWebViewListener
            if (listener != null) {
                val state = (listener as DeferredCall).target as MraidController
                // Nothing is sent while the controller's loading flag is false or the ad is
                // hidden; the changed rects are still stored, so only a later change triggers a
                // new update.
                if (state.loading.get() && state.viewState != ViewState.HIDDEN) {
                    val rootViewRectDp = mraidScreenMetrics.rootViewRectDp
                    // For a 360 by 640 dp screen the script begins with
                    // mraid.setScreenSize(360,640); every value comes from the dp rects, not from
                    // pixel sizes.
                    val screenWidthDp = screenRectDp.width()
                    val screenHeightDp = screenRectDp.height()

                    val rootViewWidthDp = rootViewRectDp.width()
                    val rootViewHeightDp = rootViewRectDp.height()
                    val currentAdRectDp = mraidScreenMetrics.currentAdRectDp

                    val currentPositionDp = RectFormatter.format(currentAdRectDp)
                    val defaultPositionDp = RectFormatter.format(mraidScreenMetrics.defaultAdRectDp)
                    val currentSizeDp = "${currentAdRectDp.width()},${currentAdRectDp.height()}"

                    // Post an update.
                    val js = "mraid.setScreenSize($screenWidthDp,$screenHeightDp);" +
                            "mraid.setMaxSize($rootViewWidthDp,$rootViewHeightDp);" +
                            "mraid.setCurrentPosition($currentPositionDp);" +
                            "mraid.setDefaultPosition($defaultPositionDp);" +
                            "mraid.fireSizeChangeEvent($currentSizeDp);"
                    // The whole script goes to the controller in one evaluateJs call, so the page
                    // receives all five updates together.
                    state.evaluateJs(js)
                }
            }
        }
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        return false // this will prevent the view from scrolling
    }

    override fun computeScroll() {
        // Do nothing. No scrolling.
    }

    override fun destroy() {
        // Both flags change before teardown, so any update already posted returns at its guard.
        ready = false
        destroyed = true

        try {
            stopLoading()
            loadUrl("")
            pause()
            removeAllViews()
            // An exception in any step skips the remaining ones, yet the controller reference is
            // still cleared below.
            super.destroy()
        } catch (e: Throwable) {
            logError(TAG, e)
        }
        controllerRef.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        logDebugLazy(TAG, AdResponseErrorListener(newConfig, 1))
        // Metrics are measured later on the main thread rather than inside this callback.
        MainThread.post {
            updateScreenMetrics()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        MainThread.post {
            updateScreenMetrics()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Any state other than VISIBLE, whether INVISIBLE or GONE, pauses and mutes the page.
        if (visibility == View.VISIBLE) {
            resume()
        } else {
            pause()
        }
    }

    companion object {
        private const val TAG = "MraidWebView"

        @JvmField
        val chromeClient =
            ActionRunnable(0)
    }
}
