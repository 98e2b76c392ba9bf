/*
 * Runs a full-screen video interstitial through a controller object, mapping the base ad-state
 * lifecycle onto it. Construction prepares the ad, sets the host activity's content view and
 * registers this instance as the shared bridge's target, which onRelease clears again. Pause,
 * resume, close and destroy each return without effect while no controller is set. The shown and
 * pendingShow flags carry display state from pause to resume, and destroyAd resets both.
 */
package app.ads.nextgen;

import android.view.View;

import app.ads.bridge.AdBridge;
import app.ads.bridge.AdBridgeListener;
import app.ads.rewarded.ViewModelState;
import app.dispatch6.VideoAdInternal;
import app.dispatch6.VideoAdMarker;
import app.dispatch6.VideoAdView;
import app.live.dialog.Analytics;
import image.ImageLoader;
import app.observer.ViewObserver;
import app.adview.AdViewListener;

import com.verve.ng.sdk.interstitial.activity.NextGenInterstitialActivity;

import java.util.ArrayList;

public final class NextGenInterstitialAd extends ViewModelState implements AdViewListener, VideoAdMarker, AdBridgeListener {
    public VideoAdView bannerView;
    public VideoAdInternal controller;
    public final Analytics handler;
    public final ViewObserver listener;
    public final boolean rewardable;
    /**
     * True when pauseAd ran before the ad was shown; destroyAd and the uninitialized branch of
     * resumeAd clear it.
     */
    public boolean pendingShow;
    public boolean shown = false;

    /**
     * Base setup runs first; registering with the bridge comes last, after prepareAd and the
     * content view are in place.
     */
    public NextGenInterstitialAd(NextGenInterstitialActivity activity, String label, String data, int code, long time, NextGenInterstitialActivity hostActivity) {
        super(activity, label, data, code, time, hostActivity);
        this.rewardable = false;
        new ArrayList();
        this.pendingShow = false;
        this.handler = new Analytics(this, 2);
        this.listener = new ViewObserver(this);
        if (this.adResponse != null) {
            new ImageLoader();
            this.adResponse.getClass();
            new ImageLoader();
        }
        if (this.adResponse != null) {
            new ImageLoader(0);
        }
        prepareAd();
        hostActivity.setContentView(hostActivity.b);
        AdBridge adBridge = AdBridge.getInstance();
        // Written under the bridge's own monitor, the same lock onRelease takes to clear it.
        synchronized (adBridge) {
            adBridge.target = this;
        }
    }

    @Override
    public final void onCloseRequested() {
        if (this.controller == null) {
            return;
        }
        if (!this.rewardable) {
            this.player.finish();
            return;
        }
        throw null;
    }

    @Override
    public final void destroyAd() {
        VideoAdInternal videoAdInternal = this.controller;
        if (videoAdInternal != null) {
            videoAdInternal.destroy();
            // Flags reset only when a controller existed; with none, destroyAd leaves them
            // untouched.
            this.pendingShow = false;
            this.shown = false;
        }
    }

    @Override
    public final View createAdView() {
        if (this.adResponse != null) {
            // Without an ad response no view is built and callers get null.
            VideoAdView videoAdView = new VideoAdView((NextGenInterstitialActivity) this.embed);
            this.bannerView = videoAdView;
            return videoAdView;
        }
        return null;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void pauseAd() {
        VideoAdInternal videoAdInternal = this.controller;
        if (videoAdInternal != null) {
            // Pausing an unshown ad records that a show is still owed.
            if (!this.shown) {
                this.pendingShow = true;
            }
            if (this.rewardable) {
                videoAdInternal.pauseEndCardTimer();
            }
        }
    }

    @Override
    public final void onRelease() {
        AdBridge adBridge = AdBridge.getInstance();
        synchronized (adBridge) {
            adBridge.target = null;
        }
    }

    @Override
    public final void resumeAd() {
        VideoAdInternal videoAdInternal = this.controller;
        if (videoAdInternal != null) {
            if (this.shown) {
                // An initialized controller is told it is ready; otherwise the player's view is
                // made INVISIBLE (4), keeping its layout space, and the controller schedules a
                // delayed step.
                if (videoAdInternal.isInitialized) {
                    videoAdInternal.onReady();
                } else {
                    View view = ((NextGenInterstitialActivity) this.player).c;
                    if (view != null) {
                        view.setVisibility(4);
                    }
                    this.pendingShow = false;
                    this.controller.scheduleDelayed();
                }
            }
            if (this.rewardable) {
                this.controller.resumeEndCardTimer();
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onSkipRequested() {
    }

    @Override
    public final void onImpression() {
        reportEvent(1);
    }

    @Override
    public final void onVolumeChanged() {
        this.controller.getClass();
    }
}
