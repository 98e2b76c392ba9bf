// Stand-in for the MRAID SDK's event queue (an SDK piece that can't be had) that app.mraid.MraidController keeps as
// kind 3; the controller calls none of its members.
package app.dispatch3;

public final class EventQueue {
    public final int kind;

    public EventQueue(int kind) {
        this.kind = kind;
    }
}
