/*
 * Runs an ad preload for one unit and hands the outcome to the main thread. run asks the
 * AdRequestSupplier to preload and turns an invalid ad or any thrown error into a LoadResult with
 * no ad. It always logs the elapsed time, tags the ad's component context with the show id, and
 * posts a DeferredCall built from this task, the result, the ad type and the unit id to the main
 * executor. reportResult forwards a result to the supplier's handlePreloadResult, and onRejected
 * sets the shared flag when the executor refuses the task.
 */
package com.vallania.sdk.base.common;

import android.os.SystemClock;

import com.vallania.sdk.base.common.executor.CancelableRunnable;
import com.vallania.sdk.base.common.executor.DispatcherHolder;
import com.vallania.sdk.base.common.executor.MainThreadExecutor;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.context.ComponentContext;

import ads.mediation.DeferredCall;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ShowPreloadTask implements CancelableRunnable {
    public final AdRequestSupplier controller;
    public final AtomicBoolean flag;
    public final BannerResult adResult;
    public final String unitId;
    public final String showId;
    public final String adType;

    public ShowPreloadTask(AdRequestSupplier controller, AtomicBoolean flag,
                    BannerResult adResult, String unitId, String showId, String adType) {
        this.controller = controller;
        this.flag = flag;
        this.adResult = adResult;
        this.unitId = unitId;
        this.showId = showId;
        this.adType = adType;
    }

    @Override
    public final void run() {
        AdRequestSupplier controller = this.controller;
        BannerResult adResult = this.adResult;
        String unitId = this.unitId;
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the measured
        // duration.
        long baseTime = SystemClock.elapsedRealtime();
        LoadResult loadResult = null;
        try {
            loadResult = controller.preload(adResult, unitId);
            BannerResult loadAd = loadResult.ad;
            // An ad that fails isValid is dropped but the loaded flag is kept, so the result can
            // report loaded with no ad.
            if (loadAd != null && !controller.isValid(loadAd)) {
                loadResult = new LoadResult(null, loadResult.loaded);
            }
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,"    >> [AdController] show preload Failed: " + e);
            // Any Throwable becomes a not-loaded result, including the failure from reading .ad
            // when preload returns null, so loadResult is never null after the try.
            loadResult = new LoadResult(null, false);
        } finally {
            // The finally block logs the duration on both paths; for example, a start at 1000 ms
            // and an end at 1250 ms logs 250.
            AdRequestSupplier.logPreloadDuration(loadResult, SystemClock.elapsedRealtime() - baseTime );
        }
        if (loadResult.ad != null && loadResult.ad.component != null) {
            ComponentContext taskContext = loadResult.ad.component.context;
            if (taskContext != null) {
                // The show id is attached only when the ad, its component and that component's
                // context all exist.
                taskContext.put("show_id", this.showId);
            }
        }


        MainThreadExecutor mainThreadExecutor = DispatcherHolder.mainExecutor;
        // A DeferredCall is posted on every run, success or failure, so the result reaches the
        // main thread in both cases.
        mainThreadExecutor.execute(
                new DeferredCall(this, loadResult, this.adType,this.unitId,27));
    }
    @Override
    public final void onRejected(){
        // Setting the shared flag tells whoever holds it that this task never ran; no result is
        // posted in that case.
        this.flag.set(true);
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                "    >> [AdController] submitShowPreload rejected by IO executor");
    }
    /**
     * Forwards the result, ad type and unit id to the same supplier that performed the preload.
     */
    public  final void reportResult(LoadResult result, Map map,String adType, String unitId) {
        this.controller.handlePreloadResult(result,adType,unitId);
    }
}
