/*
 * Routes dashboard actions for a DashWindowController. It keeps the page stack on the controller,
 * sends tool taps to the live service, and shows bottom banners in the controller's backdrop.
 * pushPage and popPage call onHide on the outgoing top page and attach the new top, and popping
 * the last page hides the whole overlay instead. showBanner clears the backdrop before adding, so
 * each banner replaces the last, and dismiss passes null to hide it.
 */
package com.dalnetix.lily.live.services

import android.content.Intent
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.dashboard.ChatActionRequest
import app.dashboard.ChatMode
import app.dashboard.ButtonStyle
import app.dashboard.ServiceActionFunction
import app.dashboard.Scene
import app.dashboard.Panel
import app.dashboard.DashOverlay
import app.dashboard.DashOverlayPage
import app.dashboard.DashboardPanel
import app.dashboard.DashboardPanel2
import app.dashboard.PresetPanel
import app.dashboard.ToolsPanel
import quality.QualityExitCallback
import io.sentry.android.core.ActivityLifecycleWatcher
import app.logging.AppLogger
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import app.dashboard.DashboardUi.buildNoticeBanner

/**
 * Holds no page list of its own; all navigation state lives in the controller passed in.
 */
class LiveBannerListener(val stack: DashWindowController) {

    val factory = stack.viewFactory
    val services = stack.dashActions
    val host = stack.host

    fun hideOverlay() {
        stack.hide(true)
    }

    /** Takes down a banner or menu shown over the page. */
    fun dismiss() {
        showBanner(null)
    }

    fun popPage() {
        val pages = stack.pages
        // With one page or none left there is nothing to return to, so the whole overlay is hidden
        // and the root page stays on the stack.
        if (pages.size <= 1) {
            hideOverlay()
            return
        }
        // The removed page gets onHide before the page below it is attached again with false,
        // where pushPage passes true.
        pages.removeAt(pages.lastIndex).onHide()
        stack.attachPage(pages.last(), false)
    }

    fun pushPage(page: Panel) {
        val pages = stack.pages
        // The current top page, if any, is told it is hidden before the new one is added and
        // attached.
        pages.lastOrNull()?.onHide()
        pages.add(page)
        stack.attachPage(page, true)
    }

    fun handleTool(tool: ChatActionRequest, anchor: View) {
        val context = stack.host
        val nav = stack.pageRouter
        val chat = stack.dashActions
        val live = chat.service
        when (tool) {
            ChatActionRequest.MIC -> live.onButton4Click()
            ChatActionRequest.MUSIC -> live.voiceChanger().showVoicePanel()
            ChatActionRequest.CHAT -> {
                // cycle to the next chat mode
                val init = chat.buildState()
                // Wraps round the enum: with three modes, ordinal 2 gives (2 + 1) % 3 = 0, the
                // first mode.
                val next = ChatMode.entries[(init.chatMode.ordinal + 1) % ChatMode.entries.size]
                // The mode is stored by its key in the settings preferences, then the service is
                // asked to apply it.
                live.settingsStore().prefs.edit().putString("chat_on_screen", next.key).apply()
                live.applyChatMode()
            }
            ChatActionRequest.OVERLAYS -> nav.pushPage(DashOverlayPage(nav))
            ChatActionRequest.CAMERA -> {
                stack.hide(true)
                live.switchCamera()
            }
            ChatActionRequest.VOICE -> {
                if (live.isLive) {
                    val prefs = live.settingsStore()
                    // The lock banner shows only while live, without remove-ads, after the free
                    // use was spent and once the reward unlock time has passed; any other case
                    // opens the voice panel.
                    if (!prefs.isRemoveAds && prefs.isRewardFreeUsed("voice_changer") && System.currentTimeMillis() >= prefs.getRewardUnlockUntil("voice_changer")) {
                        nav.showBanner(
                            buildNoticeBanner(
                                factory,
                                R.drawable.ic_dash_lock,
                                -15811,
                                620741181,
                                context.getString(R.string.voice_locked_title),
                                context.getString(R.string.voice_unlock_before_live_message),
                                factory.createButton(nav.getString(R.string.got_it), ButtonStyle.PRIMARY, 0, ServiceActionFunction(nav, 13))
                            )
                        )
                    } else {
                        live.voiceChanger().showVoicePanel()
                        stack.hide(true)
                    }
                } else {
                    live.voiceChanger().showVoicePanel()
                    stack.hide(true)
                }
            }
            ChatActionRequest.TEXT -> {
                stack.hide(true)
                live.openDrawConfig(1)
            }
            ChatActionRequest.IMAGE -> {
                stack.hide(true)
                live.openDrawConfig(3)
            }
            ChatActionRequest.MARK -> live.openTimer()
            ChatActionRequest.SHARE -> {
                stack.hide(true)
                live.openLivePromo()
            }
            ChatActionRequest.BREAK -> {
                // In the break scene the tap calls stopIfIdle; otherwise a BRB starts unless the
                // session is already in BRB, and the != true test also starts one when there is no
                // session.
                if (chat.buildState().scene == Scene.BREAK) chat.stopIfIdle()
                else if (live.liveSession?.isBrb != true) live.startBrb()
            }
            ChatActionRequest.HEALTH -> nav.pushPage(DashboardPanel2(nav))
            ChatActionRequest.SETTINGS -> {
                val overlay = live.overlay()
                // If the overlay is a DashWindowController it is passed to the exit callback, and
                // when it is showing it is first marked suppressed and hidden without persisting;
                // any other overlay type gives the callback null.
                val dashSuppressor = (overlay as? DashWindowController)
                    ?.also {
                        if (it.isShowing()) {
                            it.suppressed = true
                            it.hide(persist = false)
                        }
                    }
                val callback = QualityExitCallback(dashSuppressor)
                val app = live.application
                val watcher = ActivityLifecycleWatcher(app, callback)
                app.registerActivityLifecycleCallbacks(watcher)
                try {
                    live.startActivity(Intent(live, LiveQualityActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (_: RuntimeException) {
                    // If the start fails, the watcher is removed and the exit callback runs at
                    // once, so it still runs even though no activity was opened.
                    AppLogger.w()
                    app.unregisterActivityLifecycleCallbacks(watcher)
                    callback()
                }
            }
        }
        stack.scheduleRefresh()
    }

    fun showBanner(layout: LinearLayout?) {
        val container = stack.backdrop
        // Clearing first keeps at most one banner in the backdrop; null leaves it empty and gone.
        container.removeAllViews()
        if (layout == null) {
            container.visibility = View.GONE
            return
        }
        // Full width and bottom-aligned, with a 10 dp margin on each side converted to pixels by
        // the factory.
        container.addView(layout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        ).apply {
            val margin = factory.dpToPx(10)
            setMargins(margin, margin, margin, margin)
        })
        container.visibility = View.VISIBLE
        // The banner starts 40 dp lower and transparent, then slides up and fades in over 160 ms.
        layout.translationY = factory.dpToPx(40).toFloat()
        layout.alpha = 0f
        layout.animate().translationY(0f).alpha(1f).setDuration(160).start()
    }

    /**
     * The more menu of an overlay on the overlays page: edit (text overlays), move (shown overlays), delete; each
     * runs the page's OverlayTask (kinds 2, 0, 1).
     */
    internal fun openOverlayMenu(page: app.dashboard.DashOverlayPage, item: DashOverlay) {
        // Edit and move are added only when the overlay allows them; delete is always added.
        val row = factory.createHorizontalRow(8)
        if (item.canEdit) {
            row.addView(factory.createButton(getString(R.string.dash_ov_edit), ButtonStyle.SECONDARY, 0, app.dashboard.OverlayTask(page, item, 2)), factory.weightedParams())
        }
        if (item.shown) {
            row.addView(factory.createButton(getString(R.string.dash_ov_move), ButtonStyle.SECONDARY, 0, app.dashboard.OverlayTask(page, item, 0)), factory.weightedParams())
        }
        // Delete takes the banner down before running its task, while edit and move hand their
        // task straight to the button.
        row.addView(factory.createButton(getString(R.string.dash_ov_delete), ButtonStyle.DANGER, 0) {
            dismiss()
            app.dashboard.OverlayTask(page, item, 1)()
        }, factory.weightedParams())
        // The icon follows isText and the subtitle follows shown; the button row goes in as the
        // banner's action area.
        showBanner(buildNoticeBanner(factory, if (item.isText) R.drawable.ic_dash_title else R.drawable.ic_dash_image, -38400, 0x24FF6A00, item.label, getString(if (item.shown) R.string.dash_ov_on else R.string.dash_ov_off), row))
    }

    /** The dashboard card's links: its health row, chat card, name, tools row and quick-reply edit. */
    fun openStats() = pushPage(DashboardPanel2(this))

    fun openChat() = pushPage(DashboardPanel(this))

    /**
     * Goes through handleTool, so opening settings also schedules a refresh; the root view only
     * fills the anchor argument.
     */
    fun openSettings() = handleTool(ChatActionRequest.SETTINGS, stack.rootView)

    fun openTools() = pushPage(ToolsPanel(this))

    fun openPresetEditor() = pushPage(PresetPanel(this))

    /** Goes live from the dashboard card. */
    fun goLive() {
        host.startConnection()
        stack.scheduleRefresh()
    }

    /** Asks before ending the live: how long it ran and for how many viewers, keep streaming or end. */
    fun endLive() {
        val state = services.buildState()
        // timerMs is cut to whole seconds; for example 3725000 ms gives 3725 s, formatted as
        // 1:02:05.
        val duration = DateUtils.formatElapsedTime(state.timerMs / 1000)
        // A negative viewer count falls back to the time-only text.
        val stats = if (state.viewers >= 0) getString(R.string.dash_end_stats, duration, state.viewers) else getString(R.string.dash_end_stats_time, duration)
        val row = factory.createHorizontalRow(8)
        row.addView(factory.createButton(getString(R.string.dash_continue), ButtonStyle.SECONDARY, 0, ServiceActionFunction(this, 11)), factory.weightedParams())
        row.addView(factory.createButton(getString(R.string.dash_end), ButtonStyle.DANGER, 0, ServiceActionFunction(this, 12)), factory.weightedParams())
        showBanner(buildNoticeBanner(factory, R.drawable.ic_dash_stop, -30059, 652552507, getString(R.string.dash_end_title), stats + "\n" + getString(R.string.dash_end_outro), row))
    }

    /**
     * Spreads the varargs into the host's getString so format arguments reach the resource.
     */
    fun getString(resId: Int, vararg args: Any?): String = stack.host.getString(resId, *args)
}
