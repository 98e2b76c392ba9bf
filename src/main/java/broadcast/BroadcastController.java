package broadcast;

import status.StreamStatus;

public interface BroadcastController {
    StreamStatus finishBroadcast();

    StreamStatus getBroadcasterStatus();

    StreamStatus startBroadcast(StreamConfig streamConfig);

    StreamStatus stopBroadcast();
}
