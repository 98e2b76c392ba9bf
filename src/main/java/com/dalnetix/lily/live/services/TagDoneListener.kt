package com.dalnetix.lily.live.services

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The YouTube tag field's Done/Enter (ads.DelegateCallback's kind 1 role, = ads.EditorActionHandler):
 * commits typed text; blank input is left to the default editor behaviour.
 */
class TagDoneListener(val editor: YoutubeTagEditor) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Both the IME Done action and a hardware Enter key-down, so key-up does not commit twice.
        val handled = actionId == EditorInfo.IME_ACTION_DONE ||
            event?.let { it.keyCode == KeyEvent.KEYCODE_ENTER && it.action == KeyEvent.ACTION_DOWN } == true
        if (!handled || editor.getInputText().isBlank()) return false
        editor.commitInput()
        return true
    }
}
