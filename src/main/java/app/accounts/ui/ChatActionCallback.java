package app.accounts.ui;

/**
 * Receives delete and ban requests from the chat popup.
 */
public interface ChatActionCallback {
    void onBanUser(String str, String str2);
    void onDeleteMessage(String str);
    void onBanUserOnServer(String str, String str2, String str3);
}
