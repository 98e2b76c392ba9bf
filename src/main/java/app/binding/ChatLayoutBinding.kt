package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout

/**
 * The game live's floating chat window (layout chat_screen_view_layout), as P8's LazyScreenFactory
 * entry 20 builds it; only P8's live service uses it.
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
)
