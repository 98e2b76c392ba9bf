// Stand-in for an SDK's shared holder under a short package (an SDK piece that can't be had): the one instance
// Moloco's BidTokenHolder keeps.
package scheduling;

public final class DispatcherHolder {
    public static final DispatcherHolder instance = new DispatcherHolder();
}
