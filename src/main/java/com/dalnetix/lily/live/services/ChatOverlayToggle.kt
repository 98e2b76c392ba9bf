/*
 * Expands or collapses the chat area of the floating overlay window. Each toggle checks whether
 * the chat view has a parent to pick a direction, changes the window height by the chat and input
 * bar heights, detaches or attaches both views, applies the params through the window manager and
 * swaps the button icon. One method works on the binding's chat view, the other on the service's
 * own.
 */
package com.dalnetix.lily.live.services

import android.view.WindowManager
import com.dalnetix.lily.live.R
import databinding.ChatOverlayLayoutBinding

class ChatOverlayToggle(
    private val multiStreamService: BaseServiceWrapper,
    private val bindings: ChatOverlayLayoutBinding,
) {

    /** Shows or hides the chat view held by the binding together with the input bar. */
    fun toggleBindingChat() {
        // Collapse subtracts and expand adds the same sum: chat 400 and bar 60 take a 900 px
        // window to 440.
        val chatHeight = bindings.root.height
        val composeHeight = bindings.inputBar.height
        val params =
            multiStreamService.overlayRoot.rootView.layoutParams as WindowManager.LayoutParams
        // A non-null parent means the chat is showing, so this branch collapses it.
        val collapsed = bindings.root.parent
        if (collapsed != null) {
            params.height -= chatHeight + composeHeight
            multiStreamService.overlayRoot.rootView.removeView(bindings.root)
            multiStreamService.overlayRoot.rootView.removeView(bindings.inputBar)
            multiStreamService.windowManager.updateViewLayout(
                multiStreamService.overlayRoot.rootView,
                params
            )
            bindings.chatToggleBtn.setImageResource(R.drawable.ic_chat_expand)
        } else {
            // Expanding resizes the window first, then adds the input bar and then the chat, so
            // the chat sits after the bar among the root's children.
            params.height += chatHeight + composeHeight
            multiStreamService.windowManager.updateViewLayout(
                multiStreamService.overlayRoot.rootView,
                params
            )
            multiStreamService.overlayRoot.rootView.addView(bindings.inputBar)
            multiStreamService.overlayRoot.rootView.addView(bindings.root)
            bindings.chatToggleBtn.setImageResource(R.drawable.ic_chat_collapse)
        }
    }

    /** Shows or hides the service's own chat view together with the input bar. */
    fun toggleServiceChat() {
        // With no service chat view its height counts as 0, so only the input bar height changes
        // the window.
        val chatHeight = multiStreamService.chatView?.height ?: 0
        val params =
            multiStreamService.overlayRoot.rootView.layoutParams as WindowManager.LayoutParams
        val collapsed = multiStreamService.chatView?.parent
        if (collapsed != null) {
            params.height -= chatHeight + bindings.inputBar.height
            multiStreamService.overlayRoot.rootView.removeView(multiStreamService.chatView)
            multiStreamService.overlayRoot.rootView.removeView(bindings.inputBar)
            multiStreamService.windowManager.updateViewLayout(
                multiStreamService.overlayRoot.rootView,
                params
            )
            bindings.chatToggleBtn.setImageResource(R.drawable.ic_chat_expand)
        } else {
            params.height += chatHeight + bindings.inputBar.height
            multiStreamService.windowManager.updateViewLayout(
                multiStreamService.overlayRoot.rootView,
                params
            )
            multiStreamService.overlayRoot.rootView.addView(bindings.inputBar)
            multiStreamService.chatView?.let { multiStreamService.overlayRoot.rootView.addView(it) }
            bindings.chatToggleBtn.setImageResource(R.drawable.ic_chat_collapse)
        }
    }
}
