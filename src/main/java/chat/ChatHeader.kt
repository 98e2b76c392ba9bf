package chat

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The live chat's header, shown for a screen it does not keep alive (CameraLiveClickListener's chat kind). No
 * first-commit file makes one, so the camera screens have none.
 */
class ChatHeader {
    var owner: WeakReference<out Activity>? = null

    companion object {
        @JvmStatic
        fun show(header: ChatHeader, owner: WeakReference<out Activity>) {
            header.owner = owner
        }
    }
}
