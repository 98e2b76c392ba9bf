// Stand-in for the broadcast SDK's stream output interface (the SDK can't be had): an output that connects to its
// server with a stream's settings, publishes, and stops, each answering its status (the RTMP track,
// app.stream.OverlayTrack).
package broadcaster;

import broadcast.StreamConfig;
import player.state.StreamStatus;

public interface FrameConsumer {
    StreamStatus connect(StreamConfig config);

    StreamStatus publish();

    StreamStatus stop();
}
