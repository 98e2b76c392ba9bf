/*
 * Receives a banner load result as a ResultCallback and hands it to the loader for display. Before
 * display, it copies the "banner_content_view" already stored in the ad context into the result's
 * own flow context so the display step can find it there. If that view is missing, or any step
 * throws, it reports error 30101 through the loader's onLoadFailed instead of showing, but only
 * when a listener was supplied.
 */
package com.vallania.sdk.base.common;

import static com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent.CUSTOM;

import com.maticoo.sdk.ad.video.ExceptionMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.callbacks.AdCallback;
import com.vallania.sdk.flow.components.banner.BannerContentView;
import com.vallania.sdk.flow.context.ComponentContext;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.concurrent.CopyOnWriteArraySet;

public final class BannerAdController implements ResultCallback {

    public final BannerLoader loader;
    public final ComponentContext adContext;
    public final AdCallback listener;
    public final String adId;

    public BannerAdController(BannerLoader loader, ComponentContext adContext, AdCallback listener, String adId) {
        this.loader = loader;
        this.adContext = adContext;
        this.listener = listener;
        this.adId = adId;
    }

    @Override
    public void onResult(Object result) {
        // The cast sits outside the try, so a result of another type throws to the caller instead
        // of becoming a load failure.
        BannerResult bannerResult = (BannerResult) result;
        try {
            BannerContentView bannerContentView = (BannerContentView) adContext.get("banner_content_view");
            if (bannerContentView == null) {
                // The failure goes to the loader's own callback, not to listener; listener only
                // decides whether it is sent, so with a null listener the method simply returns.
                if (listener != null) {
                    loader.onLoadFailed(ComponentError.create(30101), null, loader.callback);
                    CopyOnWriteArraySet usedIds = AdResponseStatusManager.usedResponseIds;
                }
                return;
            }
            // A null result still reaches showAd; only the view copy is skipped.
            if (bannerResult != null) {
                bannerResult.adFlow.context.put("banner_content_view", bannerContentView);
            }
            loader.showAd(bannerResult, adId);
        } catch (Exception e) {
            // Exceptions are logged and reported to the loader as a load failure.
            VallaniaLog.log(CUSTOM, ExceptionMessageBuilder.build("    >> [BannerAdController] show Failed after recovery: ", e));
            if (listener != null) {
                loader.onLoadFailed(ComponentError.create(30101), null, loader.callback);
            }
        }
    }
}
