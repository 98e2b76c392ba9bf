package app.dispatch3

import com.dalnetix.lily.live.services.YoutubeTagEditor

/** Clears the tag editor's duplicate warning, unless a newer tag change ([YoutubeTagEditor.pillCounter]) came after [counter]. */
class ClearDuplicateRunnable(val counter: Int, val editor: YoutubeTagEditor) : Runnable {
    override fun run() {
        if (editor.pillCounter != counter) return
        editor.duplicateMessage = null
        editor.highlightedTag = null
        editor.renderTagChips()
    }
}
