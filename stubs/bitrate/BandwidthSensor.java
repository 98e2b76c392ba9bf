// Stand-in for the broadcast SDK's bandwidth sensor: it hands the connection-class library's download estimate
// (com.facebook.network.connectionclass, fed by the DeviceBandwidthSampler a YouTube camera screen starts with its
// stream) to the one callback the screen sets while it is resumed.
package bitrate;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;

public final class BandwidthSensor implements ConnectionClassManager.ConnectionClassStateChangeListener {
    public BandwidthCallback listener;

    BandwidthSensor() {
        ConnectionClassManager.getInstance().register(this);
    }

    @Override
    public void onBandwidthStateChange(ConnectionQuality quality) {
        BandwidthCallback callback = listener;
        if (callback != null) {
            callback.onBandwidthEstimated(ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
        }
    }
}
