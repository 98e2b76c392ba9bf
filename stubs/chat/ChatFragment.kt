// Stand-in for a chat screen fragment written nowhere in the project (no screen opens one): the emoji popup
// that app.events.EventRunnable kind 14 shows at its anchor once the input has focus.
package chat

import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment

open class ChatFragment : Fragment() {
    @JvmField
    var chatPopup: ChatPopup? = null
}

class ChatPopup : PopupWindow() {
    @JvmField
    var anchorView: View? = null
}
