/*
 * Broadcast receiver kept as a lazily created singleton. On volume-change broadcasts, it notifies
 * the listener held by the AdBridge singleton.
 */
package volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.bridge.AdBridge;
import app.ads.bridge.AdBridgeListener;

public final class VolumeReceiver extends BroadcastReceiver {
    public boolean enabled;
    public static VolumeReceiver instance;

    /**
     * The first call creates the instance with enabled set to false, and later calls return that
     * same object.
     */
    public static VolumeReceiver getInstance() {
        if (instance == null) {
            instance = new VolumeReceiver();
            instance.enabled = false;
        }
        return instance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other intent actions are ignored, and putting the constant first in equals also covers a
        // null action.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
            AdBridge adBridge = AdBridge.getInstance();
            // The listener is read and called inside a block synchronized on the AdBridge
            // instance; if target is null, the broadcast is dropped.
            synchronized (adBridge) {
                AdBridgeListener listener = (AdBridgeListener) adBridge.target;
                if (listener == null) {
                    return;
                }
                listener.onVolumeChanged();
            }
        }
    }
}
