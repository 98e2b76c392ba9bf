// Stand-in for the broadcast SDK's status of a camera/screen stream as its status callback (stream.PlaybackListener)
// reports it: a code (0 idle, 1 starting, 3 running, 4 stopping, as session.StreamSession's stand-in counts) and the
// last error, if any.
package stream;

import app.error.StreamError;

public class StreamStatus {
    private int code;
    private StreamError error;

    public StreamStatus(int code) {
        this.code = code;
    }

    public StreamStatus(int code, StreamError error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    /** The code under the name the YouTube screen live reads it by. */
    public int code() {
        return code;
    }

    public int getState() {
        return code;
    }

    public StreamError getError() {
        return error;
    }

    public StreamError getLastError() {
        return error;
    }

    public boolean isRunning() {
        return code == 3;
    }

    public boolean isStopped() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "StreamStatus{code=" + code + (error != null ? ", error=" + error.message : "") + "}";
    }
}
