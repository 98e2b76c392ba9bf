/*
 * Loads and shows a fullscreen VAST ad. load takes the inline path when com.bumptech.glide.e_2.h
 * returns true for the params' xml: a holder comes from the provider, and a FocusListener request
 * is built and handed to a background VastRequestThread. Otherwise the provider loads from the
 * params' url. show needs the stored request to be ready, registers it in VastRequestRegistry and
 * starts VastActivity with its id. Failures are reported either by posting a VastCallbackNotifier
 * through CacheManager or through request.fail.
 */
package com.appodeal.ads.adapters.iab.vast.unified;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedFullscreenAdParams;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.explorestack.iab.vast.activity.VastActivity;

import runtime.CacheManager;
import runtime.TaskRunner;

import vast.FocusListener;
import ads2.VastCallbackNotifier;
import vast.VastLog;
import vast.VastRequestRegistry;
import vast.VastRequestThread;

import errors.AdError2;

import java.lang.ref.WeakReference;

public final class VastFullscreenAd extends UnifiedFullscreenAd {

    /**
     * Always built from a VastFullscreenProvider, and cast back to it for loading, holder creation
     * and the skip offset.
     */
    public final UnifiedFullscreenAd provider;
    public FocusListener request;
    /**
     * Set only by loadVastRequest, so it may still be null when show runs; in that case nothing
     * goes into VastActivity.i.
     */
    public VastFullscreenHolder holder;

    public VastFullscreenAd(VastFullscreenProvider provider) {
        this.provider = (UnifiedFullscreenAd) provider;
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request = null;
        }
    }

    @Override
    public void show(Activity activity, UnifiedFullscreenAdCallback callback) {
        // A missing request, including one cleared by onDestroy, or a request that is not ready
        // fails at once with ErrorDuringShow and changes no other state.
        if (request == null || !request.isReady()) {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
            return;
        }

        FocusListener request = this.request;
        int skipOffset = ((VastFullscreenProvider) provider).getSkipOffset();
        VastFullscreenHolder holder = this.holder;

        VastLog.log("VastRequest", "display");
        // displayed is set before the vastAd check, so it stays true even when this show then
        // fails.
        request.displayed.set(true);

        if (request.vastAd == null) {
            AdError2 error = AdError2.withMessage("VastAd is null during display VastActivity");
            VastLog.log("VastRequest", "sendShowFailed - %s", error);
            CacheManager.post(new VastCallbackNotifier(request, holder, error));
            return;
        }

        request.skipOffset = skipOffset;
        // The request takes the activity's current orientation and the provider's skip offset
        // before launch.
        request.orientation = activity.getResources().getConfiguration().orientation;

        // Register the request and launch the VAST activity for it
        AdError2 error = null;
        try {
            // Writes to the shared registry map happen under the VastRequestRegistry class lock.
            synchronized (VastRequestRegistry.class) {
                VastRequestRegistry.requests.put(request, Boolean.TRUE);
            }
            Intent intent = new Intent(activity, VastActivity.class);
            intent.putExtra("vast_request_id", request.requestId);
            if (holder != null) {
                // Stored as a WeakReference under the request id, so this entry alone does not
                // keep the holder alive.
                VastActivity.i.put(request.requestId, new WeakReference<>(holder));
            }
            VastActivity.k = null;
            activity.startActivity(intent);
        } catch (Throwable e) {
            VastLog.logger.info("VastActivity", e);
            VastActivity.i.remove(request.requestId);
            VastActivity.j.remove(request.requestId);
            VastActivity.k = null;
            error = AdError2.of("Exception during displaying VastActivity", e);
        }

        if (error != null) {
            VastLog.log("VastRequest", "sendShowFailed - %s", error);
            CacheManager.post(new VastCallbackNotifier(request, holder, error));
        }
    }

    @Override
    public void load(ContextProvider contextProvider, UnifiedFullscreenAdParams params, AdUnitParams adParams, UnifiedFullscreenAdCallback callback) {
        VastAdUnitParams vastAdUnitParams = (VastAdUnitParams) adParams;
        Context context = contextProvider.getApplicationContext();
        if (com.bumptech.glide.e_2.h(vastAdUnitParams.xml)) {
            loadVastRequest(context, params, vastAdUnitParams, callback);
        } else {
            ((VastFullscreenProvider) provider).loadAd(context, params, vastAdUnitParams, callback, vastAdUnitParams.url);
        }
    }

    public void loadVastRequest(Context context, UnifiedFullscreenAdParams adParams, VastAdUnitParams vastParams, UnifiedFullscreenAdCallback callback) {
        // The holder is created first because VastRequestThread and request.fail both receive it.
        holder = ((VastFullscreenProvider) provider).createHolder(adParams, vastParams, callback);
        loadVideoWithData(context, vastParams.xml, adParams, vastParams.endCard, vastParams.url, vastParams.companion, holder);
    }

    private void loadVideoWithData(Context context, String vastData, UnifiedFullscreenAdParams adParams, String endCardMarkup, String videoClick, String companion, final VastFullscreenHolder holder) {
        FocusListener request = new FocusListener(); // request object
        request.endCard = endCardMarkup;
        request.companion = companion;
        if (request.extras == null) {
            request.extras = new Bundle();
        }
        request.extras.putString("segment_id", adParams.obtainSegmentId());
        if (request.extras == null) {
            request.extras = new Bundle();
        }
        request.extras.putString("placement_id", adParams.obtainPlacementId());
        // Only rewarded params carry a maximum duration; other formats leave maxDuration as it is.
        if (adParams instanceof UnifiedRewardedParams) {
            request.maxDuration = ((UnifiedRewardedParams) adParams).getMaxDuration();
        }

        // The request is stored before the connectivity test, so the field holds it even when
        // loading fails at once; show still requires isReady.
        this.request = request;
        boolean load = true;
        VastLog.log("VastRequest", "loadVideoWithData\n%s", vastData);
        AdError2 adError = null;
        request.vastAd = null;

        TaskRunner.log("Testing connectivity:");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or a network that is not connected all
        // give NO_CONNECTION and skip the thread.
        if (connectivityManager == null) {
            adError = AdError2.NO_CONNECTION;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                adError = AdError2.NO_CONNECTION;
            }
        }

        if (adError == null) {
            TaskRunner.log("Connected to Internet");
            try {
                new VastRequestThread(request, context, vastData, holder, 0).start();
                // load turns false only after start returns, so once the thread has started, this
                // method reports nothing further.
                load = false;
            } catch (Exception e) {
                VastLog.logger.info("VastRequest", e);
                adError = AdError2.of("Exception during creating background thread", e);
            }
        } else {
            TaskRunner.log("No Internet connection");
        }
        // Reached with NO_CONNECTION or the thread-creation error, which request.fail receives
        // together with the holder.
        if (load) {
            request.fail(adError, holder);
        }
    }
}
