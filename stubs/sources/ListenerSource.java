// Stand-in for the YouTube iframe player under a compiled name (the player library can't be had): the player
// a listener is added to once it is ready.
package sources;

public interface ListenerSource {
}
