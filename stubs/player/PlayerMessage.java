// Stand-in for an ad SDK's player message (an ExoPlayer copy's internal no registry serves): what
// dispatch2.DispatchRunnable kind 3 hands to the player's output.
package player;

public class PlayerMessage {
    public final int type;
    public final Object payload;

    public PlayerMessage(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
