// Stand-in for an ad player's playback wrapper (an SDK piece under a short package that can't be had): the timeout
// flag app.dispatch6.DispatchRunnable's kind 5 sets.
package playback;

public class BroadcastWrapper {
    public boolean timeoutReached;
}
