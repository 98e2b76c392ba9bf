/*
 * Callback taking a StreamError through its single onStatusChanged method.
 */
package broadcast;

import app.error.StreamError;

public interface StatusCallback {
    void onStatusChanged(StreamError streamError);
}
