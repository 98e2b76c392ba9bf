/*
 * Acts on a tap in the chat message PopupWindow built by ChatMessageMenuListener in mode 1. Action
 * 0 deletes the message and any other code bans its author, both through the chat adapter's
 * listener cast to ChatActionCallback. The call is skipped when that listener is null or the
 * message lacks the needed id. The window is dismissed in every case.
 */
package app.accounts.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupItemClickListener implements View.OnClickListener {
    public final int action;
    public final ChatMessageMenuListener parent;
    public final PopupWindow window;

    public PopupItemClickListener(ChatMessageMenuListener chatMessageMenuListener, PopupWindow popupWindow, int action) {
        this.action = action;
        this.parent = chatMessageMenuListener;
        this.window = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        PopupWindow popupWindow = this.window;
        ChatMessageMenuListener chatMessageMenuListener = this.parent;
        switch (i) {
            case 0:
                if (chatMessageMenuListener.chatAdapter.listener != null && chatMessageMenuListener.message.getMessageId() != null) {
                    ((ChatActionCallback) chatMessageMenuListener.chatAdapter.listener).onDeleteMessage(chatMessageMenuListener.message.getMessageId());
                }
                popupWindow.dismiss();
                return;
            default:
                if (chatMessageMenuListener.chatAdapter.listener != null && chatMessageMenuListener.message.getUserId() != null) {
                    // banOnServer must be a non-null Boolean. True picks the server variant, which
                    // also passes the message's server; false picks the plain ban.
                    if (((Boolean) chatMessageMenuListener.chatAdapter.banOnServer).booleanValue()) {
                        ((ChatActionCallback) chatMessageMenuListener.chatAdapter.listener).onBanUserOnServer(chatMessageMenuListener.message.getUserId(), chatMessageMenuListener.message.getUserName(), chatMessageMenuListener.message.getServer());
                    } else {
                        ((ChatActionCallback) chatMessageMenuListener.chatAdapter.listener).onBanUser(chatMessageMenuListener.message.getUserId(), chatMessageMenuListener.message.getUserName());
                    }
                }
                popupWindow.dismiss();
                return;
        }
    }
}
