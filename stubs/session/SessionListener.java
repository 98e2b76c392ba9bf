// Stand-in for an SDK's session listener (an SDK piece under a short package that can't be had): the members
// app.transport.AdMediaHelper implements.
package session;

public interface SessionListener {
    void onActive();

    void onCancel();
}
