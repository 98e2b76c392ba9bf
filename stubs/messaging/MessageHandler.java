// Stand-in for an SDK's message handler (an SDK piece under a short package that can't be had): the member
// app.transport.AdMediaHelper implements.
package messaging;

public interface MessageHandler {
    void handleMessage(int what, Object payload);
}
