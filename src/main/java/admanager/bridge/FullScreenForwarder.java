/*
 * Relays the full-screen callbacks of the Mobile Ads SDK to the owner object given at show time,
 * after casting that owner to c_2. Dismiss, impression and click each become calls on the owner. A
 * show failure becomes an AdError2 passed to onShowFailed. The variant is stored, but every case
 * runs the same code.
 */
package admanager.bridge;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import io.bidmachine.f1_2;
import io.bidmachine.ads.networks.gam.c_2;
import io.bidmachine.ads.networks.gam.d_2;

import ads.omsdk.AdLoadResultCallback;

import delegate.AdDelegate;

import ads3.AdError2;

/**
 * Forwards the full-screen content events of a shown ad to its show listener.
 */
public final class FullScreenForwarder extends FullScreenContentCallback {

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (variant) {
            case 0: case 1: case 2: default: {
                // The owner is cast to c_2, so any other d_2 subtype throws ClassCastException
                // here. Its field a then receives g() followed by f().
                c_2 callback = (c_2) owner;
                ((f1_2) (AdDelegate) callback.a).g();
                ((f1_2) (AdDelegate) callback.a).f();
                break;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (variant) {
            case 0: case 1: case 2: default: {
                // Wraps the SDK error's code and message in an AdError2 tagged SHOW_FAILED before
                // passing it on.
                AdError2 error = new AdError2(AdError2.SHOW_FAILED, adError.getCode(), adError.getMessage());
                ((AdLoadResultCallback) ((c_2) owner).a).onShowFailed(error);
                break;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        switch (variant) {
            case 0: case 1: case 2: default: {
                ((c_2) owner).b();
                break;
            }
        }
    }

    @Override
    public final void onAdClicked() {
        switch (variant) {
            case 0: case 1: case 2: default: {
                ((c_2) owner).a();
                break;
            }
        }
    }

    public final int variant;

    public final d_2 owner;

    public FullScreenForwarder(d_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }
}
