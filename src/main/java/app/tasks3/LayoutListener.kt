package app.tasks3

import android.view.ViewTreeObserver
import app.background.VideoFileCardBinder

/** Global-layout listener of several owners; kind 1: the video-file card re-fits its chat input and go-live button. */
class LayoutListener(private val owner: Any, private val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            1 -> (owner as VideoFileCardBinder).updateChatInputLayout()
        }
    }
}
