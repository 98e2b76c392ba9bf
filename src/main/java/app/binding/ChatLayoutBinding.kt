package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout

/**
 * The game live's floating chat window (layout chat_screen_view_layout), as LazyScreenFactory
 * entry 20 builds it; only the live service uses it.
 */
class ChatLayoutBinding(
    val root: LinearLayout,
    val btnCloseChat: AppCompatImageView,
    val chatViewLayout: RelativeLayout,
    val ivChatGlass: AppCompatImageView,
    val ivResizeChat: AppCompatImageView,
    val ivShowChat: AppCompatImageView,
    val recycleChatView: RecyclerViewFadingLayout,
    val sendButton: AppCompatImageView,
    val toolbarChatLayout: LinearLayout,
    val txtCountViewerChat: TextView,
    val txtTotalMessage: TextView,
    val viewChatGrip: View,
    val viewLine: View,
) {
    /** The native chat's container (the list), which the Restream web chat swaps for its WebView (WebChatLoader). */
    val chatContainer: RelativeLayout get() = chatViewLayout

    companion object {
        /** The window of layout chat_screen_view_layout, newly inflated. */
        fun inflate(context: android.content.Context): ChatLayoutBinding {
            val view = android.view.LayoutInflater.from(context).inflate(com.dalnetix.lily.live.R.layout.chat_screen_view_layout, null, false) as LinearLayout
            return ChatLayoutBinding(view, view.requireViewById(com.dalnetix.lily.live.R.id.btn_close_chat), view.requireViewById(com.dalnetix.lily.live.R.id.chat_view_layout),
                view.requireViewById(com.dalnetix.lily.live.R.id.ivChatGlass), view.requireViewById(com.dalnetix.lily.live.R.id.ivResizeChat),
                view.requireViewById(com.dalnetix.lily.live.R.id.ivShowChat), view.requireViewById(com.dalnetix.lily.live.R.id.recycle_chat_view),
                view.requireViewById(com.dalnetix.lily.live.R.id.send_button), view.requireViewById(com.dalnetix.lily.live.R.id.toolbar_chat_layout),
                view.requireViewById(com.dalnetix.lily.live.R.id.txt_count_viewer_chat), view.requireViewById(com.dalnetix.lily.live.R.id.txt_total_message),
                view.requireViewById(com.dalnetix.lily.live.R.id.viewChatGrip), view.requireViewById(com.dalnetix.lily.live.R.id.viewLine))
        }
    }
}
