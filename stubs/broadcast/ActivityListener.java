// Stand-in for the broadcast SDK's screen callback that takes a live chat message for the screen's chat list.
package broadcast;

public interface ActivityListener {
    void addChatMessage(String message);
}
