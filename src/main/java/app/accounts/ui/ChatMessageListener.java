/*
 * Receives a chat message together with the view on which an action occurred.
 */
package app.accounts.ui;

import android.view.View;

import com.dalnetix.lily.live.model.LiveChatModel;

public interface ChatMessageListener {
    void onMessageAction(LiveChatModel liveChatModel, View view);
}
