// Stand-in for an ad SDK's player component listener under its compiled name (an ExoPlayer copy's internal no
// registry serves): its owner, the player callback (player.Callback2) whose events dispatch2.DispatchRunnable kinds
// 3 to 5 hand on.
package listeners;

public class RenlaRixInterstitialListener {
    public Object owner;

    public RenlaRixInterstitialListener(Object owner) {
        this.owner = owner;
    }
}
