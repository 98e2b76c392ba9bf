// Stand-in for the BidMachine SDK's network adapter base (the SDK can't be had): its id and version,
// whether the network can run here, its start and the ads it makes per format.
package network;

import android.content.Context;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.o_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;
import version.SdkVersion;

public abstract class AdNetwork {
    public final int id;
    public final SdkVersion version;

    public AdNetwork(int id, SdkVersion version) {
        this.id = id;
        this.version = version;
    }

    public abstract boolean isConfigured(Context context);

    public abstract SdkVersion getVersion();

    public abstract void initialize(Context context);

    public abstract o_2 createAd(TaskHandler taskHandler, v_2 sdkConfig, AdsFormat adsFormat,
            Waterfall.Configuration.AdUnit adUnit, TypedDispatcher adEventDispatcher);
}
