/*
 * Wraps a native ad in the BidMachineAd lifecycle. createAdObject turns the adapter's native ad
 * object into a NativeAdController, and the getters read that controller's assets and images once
 * isLoaded confirms a loaded object. registerView binds the caller's views to that controller in a
 * fixed order: container, clicks, icon, media, viewability, fill report, player, assets, label and
 * renderer. It reports either a fill or a show failure through the controller's AdProcessCallback.
 * The controller's fields (assets, player, adView, overlay, container) and the static viewMaps are
 * the state that these steps share.
 */
package app.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdsType;
import io.bidmachine.BidMachineAd;
import io.bidmachine.ContextProvider;
import io.bidmachine.ImageData;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.RendererConfiguration;

import java.lang.ref.Reference;
import java.util.Set;
import java.util.Timer;
import java.util.WeakHashMap;

import lorveno.AdContext;
import lorveno.AdObject;
import ads.omsdk.AdSessionView;
import ads.omsdk.AspectRatioLayoutListener;
import ads.omsdk.TextSpec;
import ads3.AdError2;
import app.ads.callbacks.MultiRoleHandler;
import app.util3.ViewRestorer;
import logging.Logger2;
import nativead.NativeMediaView;
import nativead.PlayerController;
import presenter.MenuPresenter;
import unified.NativeAdObject;
import viewtools.Analytics;

public final class NativeAd2 extends BidMachineAd implements VideoAvailability {

    /**
     * Create a new NativeAd instance.
     *
     * @param context context
     */
    public NativeAd2(Context context) {
        // AdsType.Native tells the base class which ad type this instance loads and shows.
        super(context, AdsType.Native);
    }

    @Override
    public AdObject createAdObject(ContextProvider contextProvider,
                                   AdRequest adRequest,
                                   NetworkAdapter networkAdapter,
                                   AdContext adContext,
                                   AdProcessCallback adProcessCallback) {
        // Any AdRequest that is not a NativeAdRequest throws ClassCastException here.
        NativeAdRequest nativeAdRequest = (NativeAdRequest) adRequest;
        NativeAdObject nativeAdObject = networkAdapter.createNativeAd();
        // When the adapter cannot produce a native ad object, no controller is built and null is
        // returned.
        if (nativeAdObject == null) {
            return null;
        }
        return new NativeAdController(contextProvider, adProcessCallback, nativeAdRequest, adContext, nativeAdObject);
    }

    /**
     * @return call-to-action text, "Install" if the loaded ad has none, or {@code null} if not loaded
     */
    public String getCallToAction() {
        if (!isLoaded()) {
            return null;
        }
        // The loaded object is the NativeAdController built by createAdObject. Its assets stay
        // null until NativeLoadCallback sets them, hence the null checks.
        NativeAdAssets assets = ((NativeAdController) getLoadedAdObject()).assets;
        String action = assets != null ? assets.callToAction : null;
        // TextUtils.isEmpty is true for both null and "", so a missing or blank action falls back
        // to "Install".
        return TextUtils.isEmpty(action) ? "Install" : action;
    }

    /**
     * @return description
     */
    public String getDescription() {
        if (!isLoaded()) {
            return null;
        }
        NativeAdAssets assets = ((NativeAdController) getLoadedAdObject()).assets;
        return assets != null ? assets.description : null;
    }

    /**
     * @return true if ad has a video
     */
    @Override
    public boolean hasVideo() {
        // Short-circuiting keeps the cast from running on a null loaded object.
        return isLoaded() && ((NativeAdController) getLoadedAdObject()).hasVideo();
    }

    /**
     * The main image of the ad.
     *
     * @return instance of {@link ImageData} or {@code null} if not loaded
     */
    public ImageData getMainImage() {
        if (!isLoaded()) {
            return null;
        }
        return ((NativeAdController) getLoadedAdObject()).mainImage;
    }

    /**
     * @return rating, or -1 if not available
     */
    public float getRating() {
        if (!isLoaded()) {
            return -1f;
        }
        NativeAdAssets assets = ((NativeAdController) getLoadedAdObject()).assets;
        // The -1 sentinel is also returned when the controller is loaded but has no assets yet.
        return assets != null ? assets.rating : -1;
    }

    /**
     * @return title
     */
    public String getTitle() {
        if (!isLoaded()) {
            return null;
        }
        NativeAdAssets assets = ((NativeAdController) getLoadedAdObject()).assets;
        return assets != null ? assets.title : null;
    }

    @Override
    public boolean isDuplicateShowDisabled() {
        return false;
    }

    /**
     * Check that the ad data has loaded.
     *
     * @return is AdObject loaded
     */
    public boolean isLoaded() {
        // Every getter goes through here, so each call on an unloaded ad writes the log line
        // again.
        final boolean isLoaded = getLoadedAdObject() != null;
        if (!isLoaded) {
            log("not loaded, please load ads first");
        }
        return isLoaded;
    }

    /**
     * Register native ad view to handle interactions.
     * At least one of {@code iconImageView} and {@code mediaView} must be given;
     * otherwise the show fails.
     *
     * @param containerView  - {@link ViewGroup} to place ad assets
     * @param iconImageView  - icon {@link ImageView}
     * @param mediaView      - {@link NativeMediaView} container
     * @param clickableViews - native ad clickable views to send click event
     */
    public void registerView(ViewGroup containerView,
                             ImageView iconImageView,
                             NativeMediaView mediaView,
                             Set<View> clickableViews) {

        // When prepareShow yields no controller, the method returns without binding anything and
        // without a show-fail report.
        NativeAdController nativeAdObject = (NativeAdController) prepareShow();
        if (nativeAdObject == null) {
            return;
        }
        RendererConfiguration mRenderingConfiguration = rendererConfiguration;
        MultiRoleHandler handler = nativeAdObject.handler;
        try {
            // Only these two checks lead to the show failure at the end. A view outside the
            // container is just logged, and registration continues.
            if (containerView == null) {
                Logger2.logError(handler, "NativeAdView cannot be null. NativeAd is NOT registered");
            } else if (iconImageView == null && mediaView == null) {
                Logger2.logError(handler, "ImageView or NativeMediaView cannot be null. NativeAd is NOT registered");
            } else {
                if (iconImageView != null && !Analytics.isDescendant(iconImageView, containerView)) {
                    Logger2.logError(handler, "ImageView should belong to NativeAdView");
                }
                if (mediaView != null && !Analytics.isDescendant(mediaView, containerView)) {
                    Logger2.logError(handler, "NativeMediaView should belong to NativeAdView");
                }

                NativeAdController.attachContainer(containerView);

                // Route clicks on the clickable views to the ad object
                if (!clickableViews.isEmpty()) {
                    // The map is stored per container in viewMaps. Its weak keys let a clickable
                    // view be collected without the map holding it.
                    WeakHashMap listenerMap = new WeakHashMap<>();
                    NativeAdController.viewMaps.put(containerView, listenerMap);

                    for (final View view : clickableViews) {
                        if (view != null) {
                            // The controller itself is the click listener. Null entries in the set
                            // are skipped rather than failing.
                            view.setOnClickListener(nativeAdObject);
                            listenerMap.put(view, nativeAdObject);
                        }
                    }
                }

                // The returned ImageView, not the caller's argument, is the one passed to
                // assets.registerView below.
                final ImageView iconImage = nativeAdObject.bindIcon(iconImageView);

                nativeAdObject.bindMedia(mediaView);

                nativeAdObject.container = containerView;

                nativeAdObject.startViewabilityTracker(containerView);

                // Fill is reported before the player and label steps. A Throwable after this point
                // still reaches the catch and also reports a show failure.
                nativeAdObject.getAdProcessCallback().processFillAd();

                PlayerController player = nativeAdObject.player;
                if (player != null) {
                    Logger2.debug("MediaView: onViewAppearOnScreen");
                    player.onScreen = true;
                    // A pending start runs now. Otherwise the state becomes 4 unless it is already
                    // 3.
                    if (player.pendingStart) {
                        player.start();
                    } else if (player.state != 3) {
                        player.setState(4);
                    }
                    PlayerController currentPlayer = nativeAdObject.player;
                    // Any earlier timer is cancelled first, so one player never has two progress
                    // timers. The new task runs at once and then every 500 ms.
                    if (currentPlayer.trackProgress) {
                        if (currentPlayer.progressTimer != null) {
                            currentPlayer.progressTimer.cancel();
                        }
                        (currentPlayer.progressTimer = new Timer())
                                .schedule(new com.appodeal.ads.adapters.iab.unified.e_2(currentPlayer, 4), 0L, 500);
                    }
                }

                final NativeAdAssets assets = nativeAdObject.assets;
                if (assets != null) {
                    assets.registerView(containerView, iconImage, mediaView, clickableViews);
                }

                // Remove the previous label view before adding a new one to the media view
                AdSessionView adView = nativeAdObject.adView;
                if (adView != null) {
                    AspectRatioLayoutListener layoutListener = adView.adSession;
                    if (layoutListener != null) {
                        Reference<View> ref = layoutListener.cachedView;
                        if (ref != null) {
                            View view = ref.get();
                            if (view != null) {
                                view.removeOnLayoutChangeListener(layoutListener);
                            }
                        }
                    }
                    adView.adSession = null;
                    ViewRestorer.restore(adView);
                    nativeAdObject.adView = null;
                }
                // A label is only added when there is a media view and the controller supplies
                // label text. It spans the full width, wraps its height and is aligned to the
                // bottom of the media view.
                if (mediaView != null) {
                    TextSpec adEntry = nativeAdObject.getLabelText();
                    if (adEntry != null) {
                        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        adView = MenuPresenter.createLabelView(mediaView.getContext(), adEntry, mediaView);
                        adView.setLayoutParams(adViewLayoutParams);
                        nativeAdObject.adView = adView;
                        mediaView.addView(adView);
                    }
                }
                // Bringing the label to the front keeps it drawn above the media content added
                // earlier.
                if (nativeAdObject.adView != null) {
                    nativeAdObject.adView.bringToFront();
                }

                // The renderer runs after the label is placed. The overlay is then raised so it
                // sits above both.
                nativeAdObject.applyRenderer(containerView, mRenderingConfiguration);

                if (nativeAdObject.overlay != null) {
                    nativeAdObject.overlay.bringToFront();
                }
                // A successful registration returns here, so the show-fail call below runs only
                // for the invalid-view cases.
                return;
            }

            nativeAdObject.getAdProcessCallback().processShowFail(AdError2.showError("Native ad views are invalid"));

        } catch (Throwable e) {
            Logger2.errorReporter.report(handler, e);
            nativeAdObject.clearViews();
            nativeAdObject.getAdProcessCallback().processShowFail(AdError2.withCause("Exception registering view for native ad object", e));
        }
    }
}
