/*
 * Handles a tap on a chat popup menu item. Every branch dismisses the popup first and then passes
 * the chat model to one of two activity callbacks, chosen by the action code.
 */
package app.live.ui2;

import android.view.View;
import android.widget.PopupWindow;

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;
import com.dalnetix.lily.live.model.LiveChatModel;

public final class ChatMenuClickListener implements View.OnClickListener {
    public final int action;
    public final PopupWindow popup;
    public final CameraLiveActivity activity;
    public final LiveChatModel model;

    public ChatMenuClickListener(PopupWindow popup, CameraLiveActivity activity, LiveChatModel model, int action) {
        this.action = action;
        this.popup = popup;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        LiveChatModel liveChatModel = this.model;
        CameraLiveActivity cameraLiveActivity = this.activity;
        PopupWindow popupWindow = this.popup;
        // Code 0 calls onChatMenuAction and every other code calls onChatMessageReceived, so a new
        // code added without its own case lands in the default.
        switch (action) {
            case 0:
                popupWindow.dismiss();
                cameraLiveActivity.onChatMenuAction(liveChatModel);
                break;
            default:
                popupWindow.dismiss();
                cameraLiveActivity.onChatMessageReceived(liveChatModel);
                break;
        }
    }
}
