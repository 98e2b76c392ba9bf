package app.accounts.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.LiveChatModel;

/**
 * The chat row menu's ban and delete items (the role of app.proxy.ProxyAdapter, kind 15, for
 * {@link ChatMessageMenuListener}): they go to the chat adapter's listener as the popup window's
 * items do ({@link PopupItemClickListener}); other items are left unconsumed.
 */
public final class ChatMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ChatMessageMenuListener menuListener;

    public ChatMenuItemClickListener(ChatMessageMenuListener chatMessageMenuListener) {
        this.menuListener = chatMessageMenuListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        LiveChatModel message = this.menuListener.message;
        ChatActionCallback listener = (ChatActionCallback) this.menuListener.chatAdapter.listener;
        int itemId = item.getItemId();
        if (itemId == R.id.delete_message) {
            // Deletion is skipped when there is no listener or the message has no id, but the click
            // still counts as handled.
            if (listener != null && message.getMessageId() != null) {
                listener.onDeleteMessage(message.getMessageId());
            }
            return true;
        }
        if (itemId != R.id.ban_user) {
            return false;
        }
        if (listener != null && message.getUserId() != null) {
            // The server variant also passes the message source so the ban applies there.
            if (((Boolean) this.menuListener.chatAdapter.banOnServer).booleanValue()) {
                listener.onBanUserOnServer(message.getUserId(), message.getUserName(), message.getServer());
            } else {
                listener.onBanUser(message.getUserId(), message.getUserName());
            }
        }
        return true;
    }
}
