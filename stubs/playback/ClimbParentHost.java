// Stand-in for an ad player's play-time tracker (an SDK piece under a short package that can't be had): the time
// counted and the player whose wrapper app.dispatch6.DispatchRunnable's kind 5 marks once five minutes have passed.
package playback;

public class ClimbParentHost {
    public long timeMillis;
    public final Player player = new Player();

    public static class Player {
        public Object wrapper;
    }
}
