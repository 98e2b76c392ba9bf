// Stand-in for the BidMachine GAM network's banner ad base under its compiled name (the SDK can't be had): the network
// (a), the ad format (b) and the ad unit parameters (d) it is made with, and the release (b()) and load (d()) steps
// admanager.bridge.BannerAdapter overrides.
package io.bidmachine.ads.networks.gam;

import android.content.Context;

import control.FlowCollectorWrapper;
import io.bidmachine.AdsFormat;
import payload.ActionPayload;

public abstract class m_2 {
    public final ActionPayload a;
    public final AdsFormat b;
    public final l d;

    public m_2(ActionPayload network, AdsFormat adsFormat, l params) {
        this.a = network;
        this.b = adsFormat;
        this.d = params;
    }

    public abstract void b();

    public abstract void d(Context context, FlowCollectorWrapper callback);
}
