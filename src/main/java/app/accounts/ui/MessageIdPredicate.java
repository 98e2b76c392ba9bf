/*
 * Tests whether a chat message has the stored message id; a non-LiveChatModel argument throws
 * ClassCastException, and a null stored id throws NullPointerException.
 */
package app.accounts.ui;

import com.dalnetix.lily.live.model.LiveChatModel;

import java.util.function.Predicate;

public final class MessageIdPredicate implements Predicate {
    public final String messageId;

    public MessageIdPredicate(String messageId) {
        this.messageId = messageId;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object message) {
        return this.messageId.equals(((LiveChatModel) message).getMessageId());
    }
}
