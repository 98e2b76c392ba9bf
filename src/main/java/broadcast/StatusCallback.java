package broadcast;

import errors.StreamError;

public interface StatusCallback {
    void onStatusChanged(StreamError streamError);
}
