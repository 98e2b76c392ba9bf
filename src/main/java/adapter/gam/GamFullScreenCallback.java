/*
 * Relays full-screen show events from the Google Mobile Ads SDK to the i_2 callback given at show
 * time, which every handler casts to f_2. A failure to show becomes a LoadingError report, and
 * dismissal calls g and then f on the callback's inner object. Clicks and impressions call a and b
 * on the callback itself. The kind value picks a switch branch, but every branch runs the same
 * code, so any kind gives the same behaviour.
 */
package adapter.gam;

import io.bidmachine.f1_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;

import ads.omsdk.AdLoadResultCallback;
import errors.LoadingError;

/**
 * Typed FullScreenContentCallback for GAM interstitial/rewarded.
 * Every kind is handled the same way.
 */
public final class GamFullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback {

        public final int kind;
        public final i_2 ad;

        public GamFullScreenCallback(i_2 ad, int kind) {
            this.ad = ad;
            this.kind = kind;
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            // The SDK's error code and message are carried over under the SHOW_FAILED category.
            // The callback must be an f_2 whose a field is an AdLoadResultCallback, or the cast
            // throws inside the SDK callback.
            LoadingError error = new LoadingError(LoadingError.SHOW_FAILED, adError.getCode(), adError.getMessage());
            switch (kind) {
                case 0: ((AdLoadResultCallback) ((f_2) ad).a).onError(error); break;
                case 1: ((AdLoadResultCallback) ((f_2) ad).a).onError(error); break;
                default: ((AdLoadResultCallback) ((f_2) ad).a).onError(error); break;
            }
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            switch (kind) {
                // g is always called before f on the same inner object.
                case 0: { f_2 adCallback = (f_2) ad; ((f1_2) adCallback.a).g(); ((f1_2) adCallback.a).f(); break; }
                case 1: { f_2 adCallback = (f_2) ad; ((f1_2) adCallback.a).g(); ((f1_2) adCallback.a).f(); break; }
                default: { f_2 adCallback = (f_2) ad; ((f1_2) adCallback.a).g(); ((f1_2) adCallback.a).f(); break; }
            }
        }

        @Override
        public final void onAdClicked() {
            switch (kind) {
                case 0: ((f_2) ad).a(); break;
                case 1: ((f_2) ad).a(); break;
                default: ((f_2) ad).a(); break;
            }
        }

        @Override
        public final void onAdImpression() {
            switch (kind) {
                case 0: ((f_2) ad).b(); break;
                case 1: ((f_2) ad).b(); break;
                default: ((f_2) ad).b(); break;
            }
        }
    }
