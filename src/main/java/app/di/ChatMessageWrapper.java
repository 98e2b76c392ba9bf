/*
 * Holds one LiveChatModel in a final field that the constructor sets once.
 */
package app.di;

import com.dalnetix.lily.live.model.LiveChatModel;

public final class ChatMessageWrapper {

    public final LiveChatModel model;

    public ChatMessageWrapper(final LiveChatModel model) {
        this.model = model;
    }
}
