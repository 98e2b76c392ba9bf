/*
 * Receives a native ad's loaded assets and decides the load outcome. It stores the assets and
 * image wrappers on the controller, then fails the load if required assets are missing. If the
 * assets are ready it reports success; otherwise it hands them to NativeAdController.loadAssets.
 */
package app.nativead;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.ImageDataImpl;

import ads.omsdk.AdLoadResultCallback;
import ads3.AdError2;
import app.ads.callbacks.MultiRoleHandler;
import logging.Logger2;

public final class NativeLoadCallback extends AdLoadResultCallback {

    public final NativeAdController nativeAd;

    public NativeLoadCallback(NativeAdController nativeAd, AdProcessCallback adProcessCallback) {
        super(adProcessCallback);
        this.nativeAd = nativeAd;
    }

    public void onAssetsLoaded(NativeAdAssets nativeAdAssets) {
        AdProcessCallback adProcessCallback = this.callback;
        NativeAdController ad = this.nativeAd;
        try {
            // These fields are set before the asset check, so the controller keeps the assets even
            // when the load is then failed.
            ad.assets = nativeAdAssets;
            ad.icon = new ImageDataImpl(nativeAdAssets.icon);
            ad.mainImage = new ImageDataImpl(nativeAdAssets.image);

            NativeAdRequest adRequest = (NativeAdRequest) ad.getAdRequest();
            NativeAdRequestParameters adRequestParams = (NativeAdRequestParameters) adRequest.getAdRequestParameters();
            // This fails only when the request demands all assets and some are absent. Once
            // processBidPayload has cleared the flag, missing assets never fail here.
            if (adRequestParams.requireAllAssets && !nativeAdAssets.hasAllAssets()) {
                adProcessCallback.processLoadFail(AdError2.loadError("Native ad does not contain all required assets"));
            } else {
                if (nativeAdAssets.ready) {
                    adProcessCallback.processLoadSuccess();
                } else {
                    // Assets that are not ready are passed on for further loading, and no result
                    // is reported from this method.
                    NativeAdController.loadAssets(ad, ad.getApplicationContext(), nativeAdAssets);
                }
            }
        } catch (Exception e1) {
            MultiRoleHandler handler = ad.handler;
            Logger2.errorReporter.report(handler, e1);
            adProcessCallback.processLoadFail(AdError2.withCause("Exception loading native ad assets", e1));
        }
    }

}
