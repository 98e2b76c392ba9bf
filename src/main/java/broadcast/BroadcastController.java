/*
 * Starts, stops, finishes and queries a broadcast, each returning a StreamStatus.
 */
package broadcast;

import player.state.StreamStatus;

public interface BroadcastController {
    StreamStatus finishBroadcast();

    StreamStatus getBroadcasterStatus();

    StreamStatus startBroadcast(StreamConfig streamConfig);

    StreamStatus stopBroadcast();
}
