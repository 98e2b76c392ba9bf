/*
 * Runs one tool-menu action, chosen by kind, on the LiveStreamService reached through host.d; the
 * cast throws ClassCastException if that object has another type. Most kinds call a single service
 * method. Kind 2 either turns an open dashboard window to its overlays page or toggles a floating
 * overlay-list panel. To show the panel, it builds the panel's views once, refreshes the list and
 * adds the panel to the window manager; if the panel is already attached, it dismisses it instead.
 */
package com.dalnetix.lily.live.services

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalnetix.lily.live.R
import app.effects.ValueMapper
import app.ui.DispatchingClickListener

class OverlayToolsAction(
    val host: androidx.recyclerview.widget.o_2,
    val kind: Int,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        when (kind) {
            // Kinds 0 and 1 open the tool panel with the arguments 3 and 1.
            0 -> (host.d as LiveStreamService).openToolPanel(3)
            1 -> (host.d as LiveStreamService).openToolPanel(1)
            2 -> with(host.d as LiveStreamService) {
                // An open dashboard window turns to its overlays page; otherwise the overlay list
                // panel is toggled.
                val open = currentWindow as? DashWindowController
                if (open != null) {
                    closeToolsPanel()
                    open.show(ValueMapper(27))
                } else {
                    // The panel is created on first use and kept in overlayListPanel, so later
                    // toggles reuse it.
                    val p = overlayListPanel
                        ?: OverlayListPanel(this, overlayWindowManager(), overlayWindowType()).also { overlayListPanel = it }
                    // The visibility state drops the overlays no longer placed before every show or
                    // hide.
                    overlayController().pruneHidden(ArrayList(items.map { it.root }))
                    val noteProvider = LiveServiceSupplier(this, 2)
                    val itemsProvider = LiveServiceSupplier(this, 3)
                    val view = p.rootView
                    // A root view attached to a window means the panel is showing, so this press
                    // hides it.
                    if (view != null && view.isAttachedToWindow) {
                        p.dismiss()
                    } else {
                        // Providers are assigned on every show, before refresh() is called.
                        p.itemsProvider = itemsProvider
                        p.noteProvider = noteProvider
                        val context: Context = p.service
                        var panel = p.rootView
                        // Views are built only while rootView is null; after that, the same
                        // header, scroll view and listContainer are reused.
                        if (panel == null) {
                            val title = TextView(context)
                            title.setText(R.string.tool_overlay_manager)
                            title.setTextColor(Color.WHITE)
                            title.textSize = 14.0f
                            title.setPadding(p.dp(8), 0, 0, 0)
                            val close = TextView(context)
                            close.text = "\u2715"
                            close.setTextColor(Color.WHITE)
                            close.textSize = 16.0f
                            close.setPadding(p.dp(10), p.dp(2), p.dp(10), p.dp(2))
                            close.setOnClickListener(DispatchingClickListener(p, 5))
                            val header = LinearLayout(context)
                            // 0 is horizontal. The title takes the spare width through its weight
                            // of 1, which leaves the close button at the right.
                            header.orientation = 0
                            header.gravity = Gravity.CENTER_VERTICAL
                            header.setPadding(p.dp(14), p.dp(10), p.dp(8), p.dp(4))
                            header.addView(title, LinearLayout.LayoutParams(0, -2, 1.0f))
                            header.addView(close)
                            val list = LinearLayout(context)
                            // 1 is vertical, so children added to listContainer stack.
                            list.orientation = 1
                            list.setPadding(p.dp(8), 0, p.dp(8), p.dp(10))
                            p.listContainer = list
                            val scroll = ScrollView(context)
                            scroll.isFillViewport = false
                            // 2 is OVER_SCROLL_NEVER.
                            scroll.overScrollMode = 2
                            scroll.addView(p.listContainer)
                            val root = LinearLayout(context)
                            root.orientation = 1
                            val background = GradientDrawable()
                            background.cornerRadius = p.dp(18).toFloat()
                            background.setColor(Color.parseColor("#CC141414"))
                            root.background = background
                            root.addView(header)
                            root.addView(scroll)
                            p.rootView = root
                            panel = root
                        }
                        p.refresh()
                        // Adding a view that is already attached to the window manager throws,
                        // hence this check. Width example: with p.dp(300) at 900, p.dp(16) at 48
                        // and a 1080-pixel screen, the width is min(900, 1032) = 900; on a
                        // 720-pixel screen it is min(900, 672) = 672.
                        if (!panel.isAttachedToWindow) {
                            // Panel width is capped at 300dp and by the screen width minus 16dp.
                            val params = WindowManager.LayoutParams(
                                minOf(p.dp(300), context.resources.displayMetrics.widthPixels - p.dp(16)),
                                -2,
                                p.windowType,
                                8,
                                -3
                            )
                            // In the params above, a height of -2 wraps content, flag 8 is
                            // FLAG_NOT_FOCUSABLE so the panel takes no key focus, and -3 is
                            // PixelFormat.TRANSLUCENT.
                            params.gravity = Gravity.CENTER
                            p.windowManager.addView(panel, params)
                        }
                    }
                }
            }
            // Kinds 3 to 7 and the default each delegate to one service call with no arguments.
            3 -> (host.d as LiveStreamService).sortOverlays()
            4 -> (host.d as LiveStreamService).resetOverlays()
            5 -> (host.d as LiveStreamService).toggleMirrorPreview()
            6 -> (host.d as LiveStreamService).invertSource()
            7 -> (host.d as LiveStreamService).captureHud().toggle()
            else -> (host.d as LiveStreamService).seekPosition()
        }
    }
}
