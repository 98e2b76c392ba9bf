package broadcast;

import player.state.StreamStatus;

/**
 * A part of a broadcast that is prepared with the stream's config, started and stopped on its own
 * (the pause picture's encoder.AudioEncoder); each step answers with its status afterwards.
 */
public interface BroadcastComponent {
    StreamStatus getBroadcasterStatus();

    StreamStatus prepareEncoder(StreamConfig config);

    StreamStatus start();

    StreamStatus stop();
}
