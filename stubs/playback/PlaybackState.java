// Stand-in for the broadcast SDK's broadcast status as its audio-only broadcaster reports it (0 idle, 1 starting,
// 2 ready, 3 running, 4 stopping). The waiting mp4 screens use this name for the SDK's file streamer: its members come
// with them.
package playback;

public class PlaybackState {
    private final int status;

    public PlaybackState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "PlaybackState{status=" + status + "}";
    }
}
