package com.dalnetix.lily.live.services

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.bubble.overlay.MenuItem
import app.dashboard.ButtonStyle
import app.dashboard.DashViewFactory

/**
 * A chat message's long-press menu (LiveStreamService.chatMenu): a popup under the pressed row with
 * the author, the message and a button per entry; choosing one closes the menu and runs it.
 */
class ChatMessageMenu {
    fun show(anchor: View, userName: String?, message: String?, actions: List<MenuItem>) {
        // Messages the destination cannot moderate come with no entries: no menu then.
        if (actions.isEmpty()) return
        val kit = DashViewFactory(anchor.context)
        val column = kit.createPaddedColumn(6, 12, 10)
        column.background = kit.createRoundedDrawable(-15330790, 12, 0xFF3B3342.toInt(), 1)
        val popup = PopupWindow(column, kit.dpToPx(240), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        column.addView(kit.createTextView(13f, 0xFFF3EEF5.toInt(), bold = true).apply { text = userName.orEmpty() })
        column.addView(kit.createTextView(12f, 0xFFB1A6B8.toInt(), maxLines = 3).apply { text = message.orEmpty() })
        for (item in actions) {
            column.addView(kit.createButton(anchor.context.getString(item.titleRes), ButtonStyle.SECONDARY, 0) {
                popup.dismiss()
                item.action()
            }, DashViewFactory.fullWidthParams())
        }
        popup.showAsDropDown(anchor)
    }
}
