package app.ui.adapters

import android.os.Handler
import androidx.recyclerview.widget.DiffUtil
import app.accounts.ui.ChatDiffCallback2
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * ChatAdapter.updateMessagesAsync's step: the diff is calculated on this thread, and the result is
 * posted back through the handler, where the adapter takes the new messages and is told the changes.
 * In the first commit this is CameraTask kind 3 posting app.dispatch4.DispatchRunnable kind 16 (in); it stays
 * here while camera.control can't name that class (its own camera/control/DispatchRunnable.java is out).
 */
class ChatDiffTask(
    private val adapter: ChatAdapter,
    private val diffCallback: ChatDiffCallback2,
    private val handler: Handler,
    private val newMessages: List<LiveChatModel>?,
) : Runnable {
    override fun run() {
        val result = DiffUtil.calculateDiff(diffCallback)
        handler.post {
            val messages = adapter.data as ArrayList<LiveChatModel?>
            messages.clear()
            if (newMessages != null) messages.addAll(newMessages)
            result.dispatchUpdatesTo(adapter)
        }
    }
}
