// Stand-in for the broadcast SDK's status callback of the camera and screen streams: each status change, and
// each error, of the stream the screen started.
package stream;

public interface PlaybackListener {
    void onStreamStatus(StreamStatus status);

    void onStreamError(StreamStatus status);
}
