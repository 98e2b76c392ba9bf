/*
 * Click handler for a popup over a chat message on an AudioLiveActivity: it closes the popup, then
 * passes the message to the activity.
 */
package app.live.audio;

import android.view.View;
import android.widget.PopupWindow;

import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity;
import com.dalnetix.lily.live.model.LiveChatModel;

public final class PopupItemClickListener implements View.OnClickListener {
   /**
    * Chooses which activity callback receives the message.
    */
   public final int mode;
   public final AudioLiveActivity activity;
   public final LiveChatModel model;
   public final PopupWindow window;

    public PopupItemClickListener(PopupWindow popupWindow, AudioLiveActivity audioLiveActivity, LiveChatModel liveChatModel, int mode) {
        this.mode = mode;
        this.window = popupWindow;
        this.activity = audioLiveActivity;
        this.model = liveChatModel;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls onChatMessageSent and every other mode calls onChatMessageReceived, each
        // after dismiss.
        switch (mode) {
            case 0:
                window.dismiss();
                activity.onChatMessageSent(model);
                return;
            default:
                window.dismiss();
                activity.onChatMessageReceived(model);
                return;
        }
    }
}
