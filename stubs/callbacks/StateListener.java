// Stand-in for the YouTube iframe player's listener type under a compiled name (the player library is merged
// into the app under other names and can't be had): what its player's listener registry holds.
package callbacks;

public interface StateListener {
}
