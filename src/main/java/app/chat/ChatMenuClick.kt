package app.chat

import android.view.View
import android.widget.PopupWindow
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * A row of an audio live's chat message menu (the menu of app.callback.CallbackAdapter's chat role): the menu
 * closes, then action 0 deletes the message and 1 bans its author. The destinations delete in
 * onChatMessageReceived and ban in onChatMessageSent (as app.live.audio.AudioChatAdapter's rows call them).
 */
class ChatMenuClick(
    private val popup: PopupWindow,
    private val activity: AudioLiveActivity,
    private val model: LiveChatModel,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        popup.dismiss()
        if (action == 0) activity.onChatMessageReceived(model) else activity.onChatMessageSent(model)
    }
}
