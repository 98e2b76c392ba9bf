/*
 * Runs a rewarded video ad inside a NextGenRewardedActivity and reacts to the activity's
 * lifecycle. The constructor builds the views and registers the instance as the AdBridge
 * singleton's target, and detach clears that target. Pause, resume, close and destroy act only
 * once a VideoAdInternal controller is attached. The started and paused flags decide whether a
 * resume readies the controller or schedules a delayed restart.
 */
package app.ads.rewarded;

import android.view.View;

import com.verve.ng.sdk.rewarded.activity.NextGenRewardedActivity;

import java.util.ArrayList;

import app.dispatch6.VideoAdMarker;
import app.dispatch6.VideoAdView;
import app.dispatch6.VideoAdInternal;
import app.live.dialog.Analytics;
import app.handlers.MultiHandler;
import app.ads.bridge.AdBridge;
import app.ads.bridge.AdBridgeListener;
import events.AdEventListener;
import image.ImageLoader;

/**
 * Wraps next gen video player to show rewarded ads
 */
public final class NextGenRewardedAd extends ViewModelState implements AdEventListener, VideoAdMarker, AdBridgeListener {

    public NextGenRewardedAd(NextGenRewardedActivity activity, String adId, String adData, int type, long delay, NextGenRewardedActivity hostActivity) {
        super(activity, adId, adData, type, delay, hostActivity);
        this.rewardEnabled = false;
        new ArrayList<>();
        this.paused = false;
        this.impressionTracker = new Analytics(this, 1);
        this.volumeListener = new MultiHandler(this);
        if (content != null) {
            new ImageLoader();
            content.getClass();
            new ImageLoader();
        }
        if (content != null) {
            new ImageLoader(0);
        }
        this.setupViews();
        hostActivity.setContentView(hostActivity.b);
        AdBridge bridge = AdBridge.getInstance();
        // This write and the one in detach both lock the bridge instance, so the two never
        // overlap.
        synchronized (bridge) {
            bridge.target = this;
        }
    }

    /**
     * Ignored while no controller is attached; otherwise, with rewardEnabled false as the
     * constructor sets it, the request finishes the player activity.
     */
    @Override
    public final void onCloseRequested() {
        if (controller == null) {
            return;
        }
        if (!rewardEnabled) {
            player.finish();
            return;
        }
        throw null;
    }

    /**
     * Clearing both flags keeps a later onResume from treating the destroyed player as started;
     * the controller field keeps its reference.
     */
    @Override
    public final void destroyPlayer() {
        VideoAdInternal controller = this.controller;
        if (controller != null) {
            controller.destroy();
            paused = false;
            started = false;
        }
    }

    @Override
    public final View createContentView() {
        // Returns null without content, leaving adView unset; otherwise the new view is kept in
        // adView as well as returned.
        if (content != null) {
            adView = new VideoAdView((NextGenRewardedActivity) embed);
            return adView;
        }
        return null;
    }

    @Override
    public final void onStart() {
    }

    /**
     * Records paused only before playback has started.
     */
    @Override
    public final void onPause() {
        VideoAdInternal controller = this.controller;
        if (controller != null) {
            if (!started) {
                paused = true;
            }
            if (rewardEnabled) {
                controller.pauseEndCardTimer();
            }
        }
    }

    @Override
    public final void detach() {
        AdBridge bridge = AdBridge.getInstance();
        synchronized (bridge) {
            bridge.target = null;
        }
    }

    /**
     * For started playback, an initialized controller is told it is ready; otherwise the view in
     * the activity's c field is hidden, paused is cleared and the controller schedules a delayed
     * call.
     */
    @Override
    public final void onResume() {
        VideoAdInternal controller = this.controller;
        if (controller != null) {
            if (started) {
                if (controller.isInitialized) {
                    controller.onReady();
                } else {
                    View view = ((NextGenRewardedActivity) player).c;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    paused = false;
                    this.controller.scheduleDelayed();
                }
            }
            if (rewardEnabled) {
                this.controller.resumeEndCardTimer();
            }
        }
    }

    @Override
    public final boolean canClose() {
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
        // fails fast when no controller is attached
        controller.getClass();
    }

    public VideoAdView adView;

    /**
     * Not set by the constructor; every lifecycle method here except onVolumeChanged checks it for
     * null first.
     */
    public VideoAdInternal controller;

    public boolean started = false;

    public final boolean rewardEnabled;

    /**
     * Cleared by destroyPlayer and by the uninitialized branch of onResume.
     */
    public boolean paused;

    public final Analytics impressionTracker;

    public final MultiHandler volumeListener;
}
