// Stand-in for a media3 player's state field under a project name (bundled in an ad SDK, not served): the current
// value, the listener told of changes and the event queue.
package state;

public final class StateHolder {
    public Object value;
    public Object listener;
    public Object queue;
}
