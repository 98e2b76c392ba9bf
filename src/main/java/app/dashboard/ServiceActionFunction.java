/*
 * Deferred navigation action on the overlay service, chosen by kind. Kinds 0, 2, 4, 5, 9, 14, 16
 * and 17 pop a page. Kinds 1, 3, 6, 7, 10, 15 and 18 hide the overlay. Kinds 11, 13 and any
 * unlisted kind clear the banner. Kind 8 pushes a tools panel and kind 19 pushes a pinned-tiles
 * page. Kind 12 ends the live stream.
 */
package app.dashboard;

import com.dalnetix.lily.live.services.LiveBannerListener;
import com.dalnetix.lily.live.services.FacebookService;
import com.dalnetix.lily.live.services.LiveStreamService;
import com.dalnetix.lily.live.services.MultiStreamService;
import com.dalnetix.lily.live.services.YouTubeService;

import app.binding.EndStreamBinding;
import app.logging.LogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceActionFunction implements Function0<Unit> {
    public final LiveBannerListener service;
    public final int kind;

    public ServiceActionFunction(LiveBannerListener chatService, int kind) {
        this.kind = kind;
        this.service = chatService;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.service.popPage();
                break;
            case 1:
                this.service.hideOverlay();
                break;
            case 2:
                this.service.popPage();
                break;
            case 3:
                this.service.hideOverlay();
                break;
            case 4:
                this.service.popPage();
                break;
            case 5:
                this.service.popPage();
                break;
            case 6:
                this.service.hideOverlay();
                break;
            case 7:
                this.service.hideOverlay();
                break;
            case 8:
                // A new ToolsPanel bound to the same service is built on every invoke.
                this.service.pushPage(new ToolsPanel(this.service));
                break;
            case 9:
                this.service.popPage();
                break;
            case 10:
                this.service.hideOverlay();
                break;
            case 11:
                this.service.showBanner(null);
                break;
            // Clears, closes and ends the live first, then handles the end-stream ads. The ad container is
            // emptied only for the YouTube, Facebook and multi-stream services.
            case 12:
                this.service.showBanner(null);
                this.service.hideOverlay();
                // The stream service is looked up at the moment of invoke, and its connection is
                // stopped before any ad handling.
                LiveStreamService liveStreamService = this.service.getServices().getService();
                liveStreamService.stopConnection();
                if (((liveStreamService instanceof YouTubeService) || (liveStreamService instanceof FacebookService)) || (liveStreamService instanceof MultiStreamService)) {
                    LogUtil.logInfo("onNativeAdLoad start load ads");
                    // When endStreamBinding is null, no views are removed, but the ad load below
                    // still runs.
                    EndStreamBinding endStreamBinding = liveStreamService.endStreamBinding;
                    if (endStreamBinding != null) {
                        endStreamBinding.viewAdsEndStream.removeAllViews();
                    }
                }
                // loadNativeAd runs for every stream service type, not only the three whose ad
                // container is emptied.
                liveStreamService.loadNativeAd();
                break;
            case 13:
                this.service.showBanner(null);
                break;
            case 14:
                this.service.popPage();
                break;
            case 15:
                this.service.hideOverlay();
                break;
            case 16:
                this.service.popPage();
                break;
            case 17:
                this.service.popPage();
                break;
            case 18:
                this.service.hideOverlay();
                break;
            case 19:
                // Like kind 8, each invoke builds a new page; this one is given null as its second
                // argument.
                this.service.pushPage(new PinnedTilesPage(this.service, null));
                break;
            default:
                this.service.showBanner(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
