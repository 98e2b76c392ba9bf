/*
 * Receives chat moderation requests: ban a user, ban a user on a given server, or delete a message
 * by id.
 */
package app.accounts.ui;

public interface ChatActionCallback {
    void onBanUser(String userId, String userName);
    void onDeleteMessage(String messageId);
    void onBanUserOnServer(String userId, String userName, String server);
}
