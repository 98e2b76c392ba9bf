package com.dalnetix.lily.live.services

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.R

/**
 * The live service's floating overlay list (services.OverlayToolsAction kind 2 builds and shows it): [rootView] goes
 * into [windowManager] as a window of [windowType]; its close button (app.ui.DispatchingClickListener kind 5) takes it out.
 * [refresh] fills [listContainer] with the note ([noteProvider], LiveServiceSupplier kind 2) and a row per overlay
 * ([itemsProvider], kind 3): its name, its move (the list goes first, ChainedServiceAction) and its stream switch.
 */
class OverlayListPanel(
    val service: LiveStreamService,
    val windowManager: WindowManager,
    val windowType: Int,
) {
    var rootView: View? = null

    var itemsProvider: (() -> Any?)? = null
    var noteProvider: (() -> Any?)? = null
    lateinit var listContainer: LinearLayout

    fun dp(value: Int): Int = (value * service.resources.displayMetrics.density).toInt()

    fun removeOverlay() {
        val view = rootView ?: return
        if (view.isAttachedToWindow) windowManager.removeViewImmediate(view)
    }

    fun dismiss() = removeOverlay()

    fun refresh() {
        val list = listContainer
        list.removeAllViews()
        (noteProvider?.invoke() as String?)?.let { list.addView(label(it, 0xFFFFC107.toInt())) }
        @Suppress("UNCHECKED_CAST")
        for (item in itemsProvider?.invoke() as List<ListActionItem>? ?: emptyList()) {
            val row = LinearLayout(service)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.addView(label(item.label, -1), LinearLayout.LayoutParams(0, -2, 1.0f))
            item.onAction?.let { move ->
                row.addView(label(service.getString(R.string.dash_ov_move), -1).apply {
                    setOnClickListener { ChainedServiceAction(this@OverlayListPanel, move, 0).invoke() }
                })
            }
            row.addView(label(service.getString(if (item.visible == true) R.string.dash_ov_on else R.string.dash_ov_off), -1).apply {
                setOnClickListener {
                    item.onLongPress?.invoke()
                    refresh()
                }
            })
            list.addView(row)
        }
    }

    private fun label(text: String, color: Int) = TextView(service).apply {
        this.text = text
        setTextColor(color)
        textSize = 13.0f
        setPadding(dp(6), dp(6), dp(6), dp(6))
    }
}
