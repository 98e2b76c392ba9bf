/*
 * Callback that receives either a broadcast's data or the failure that prevented it.
 */
package app.streaming;

import com.dalnetix.lily.live.model.BroadcastData;

public interface BroadcastCallback {
    void onBroadcast(BroadcastData data);
    void onFailure(Throwable t);
}
