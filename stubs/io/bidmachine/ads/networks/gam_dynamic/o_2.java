// Stand-in for the BidMachine SDK's GAM network ad base under its compiled name (the SDK can't be had): what an
// ad is made with (d its ad unit), g hands a task to the main thread, e keeps a successful load's price and
// response (no stand-in load succeeds), onPaidEvent keeps the revenue a paid event reports.
package io.bidmachine.ads.networks.gam_dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public abstract class o_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Object a;
    public final v_2 b;
    public final AdsFormat c;
    public final Waterfall.Configuration.AdUnit d;
    public final Object f;
    public Object loadParams;
    public Waterfall.Result.EstimatedPrice revenue;

    public o_2(Object taskHandler, v_2 sdkConfig, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, Object adEventDispatcher) {
        this.a = taskHandler;
        this.b = sdkConfig;
        this.c = adsFormat;
        this.d = adUnit;
        this.f = adEventDispatcher;
    }

    /** Loads the ad, telling the callback. */
    public abstract void d(Context context, c0_2 callback);

    /** Releases the ad. */
    public abstract void b();

    public void g(Runnable task) {
        MAIN.post(task);
    }

    public void e(Object params) {
        this.loadParams = params;
    }

    public void onPaidEvent(Waterfall.Result.EstimatedPrice price) {
        this.revenue = price;
    }
}
