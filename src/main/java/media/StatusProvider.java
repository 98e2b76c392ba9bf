package media;

/** A track of a stream (broadcast.StreamConfig.getTracks), as an encoder prepared for the stream keeps it. */
public interface StatusProvider {
    player.state.StreamStatus getBroadcasterStatus();
}
