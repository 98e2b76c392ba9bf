/*
 * Static entry point of the SDK. It holds global state, such as the initialized and initializing
 * flags, the GDPR status and consent, do-not-track and the browser agent, and it starts
 * initialization. initializeSdk applies the mute setting, answers at once if the SDK is already
 * initialized, rejects a missing app key, claims the initializing flag and stores the application
 * context. It then hands the rest of the work to ActivityTracker on a light executor task named
 * "sdk-init". The callback helpers invoke onSuccess or onError and log, rather than propagate,
 * exceptions thrown by the callback; safeCallbackOnMainThread first moves the call to the main
 * thread.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.impl.g9_2;
import com.vallania.sdk.base.common.bid.BidTokenManager;
import com.vallania.sdk.base.common.executor.ExecutorManager;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.prefs.PreferenceWriter;
import com.vallania.sdk.base.common.prefs.SdkPreferences;
import com.vallania.sdk.flow.components.AdActivityTracker;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.track.EventTrackFactory;
import com.vallania.sdk.track.TrackEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class VallaNiaAds {

      /**
       * gdprStatus starts at 3, a value setGdprStatus never writes (it writes 1 for true and 2 for
       * false), so 3 is returned until setGdprStatus or setGDPRConsent runs.
       */
      private static volatile int gdprStatus = 3;public static final String SDK_VERSION = "2.0.7.1";
    public enum BrowserAgent { NONE, IN_APP, NATIVE }
    /**
     * Both flags are exposed through getters, and only sSdkInitializing is set within this class.
     */
    private static final AtomicBoolean sSdkInitialized = new AtomicBoolean(false);
    private static final AtomicBoolean sSdkInitializing = new AtomicBoolean(false);
    private static volatile boolean sIsBrowserAgentOverriddenByClient = false;
    /**
     * Null until setGDPRConsent runs in this process; while it is null, consent reads fall back to
     * stored preferences.
     */
    private static volatile Boolean sGdprConsentCache;
    public static boolean canCollectPersonalInformation() {
        return true;
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    @NonNull
    private static volatile BrowserAgent sBrowserAgent = BrowserAgent.NONE;

    /**
     * Runs the callback on the calling thread, unlike safeCallbackOnMainThread.
     */
    public static void invokeCallback(boolean success,SDKInitCallback callback, ComponentError error){

        runSafeCallback(success,callback,error);

    }

    public static String getBiddingToken(String s, long timeout){
        return BidTokenManager.getBiddingToken(s,timeout);
    }
    public static void adapterEventReport(String s1,String error){
        EventTrackFactory.getInstance()
                .track(new TrackEvent(null,s1)
                        .put("describe",error));
    }
    public static AtomicBoolean getSdkInitializedFlag(){
        return sSdkInitialized;
    }
    public static AtomicBoolean getSdkInitializingFlag(){
        return sSdkInitializing;
    }
    public static BrowserAgent getBrowserAgent(){
        return sBrowserAgent;
    }
    public static int getGdprStatus(){
        return gdprStatus;
    }
    public static String getSDKVersion(){
        return SDK_VERSION;
    }
    public static void initializeSdk(@NonNull Context context, BaseServiceWrapper configuration, SDKInitCallback callback) {
        if (configuration != null) {
            // The mute setting is applied before the already-initialized check, so a repeat call
            // with a new configuration still updates it.
            AdCachePlacementStore.globalMuted = configuration.videoMuted;
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [VideoMuteConfig] global muted = "+AdCachePlacementStore.globalMuted);
        }
        // A repeat call after success reports onSuccess again instead of running initialization a
        // second time.
        if (sSdkInitialized.get()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "SDK is already initialized");

            if (callback != null) {
                try {
                    callback.onSuccess();
                } catch (Throwable e) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorFormatter.format("SDK init error=", e));
                }
            }
            return;
        }



        // While another call is initializing, this call returns without invoking its callback.
        if (sSdkInitializing.get()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "SDK is currently initializing.");
            return;
        }

        // An empty app key fails with error 10100 and leaves the initializing flag unset, so a
        // later call can retry.
        if (TextUtils.isEmpty(configuration.appKey)) {
            if (callback != null) {
                try {
                    callback.onError(ComponentError.create(10100));
                } catch (Throwable e) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                            ErrorFormatter.format("SDK init error=", e));
                }
            }
            return;
        }
        // compareAndSet settles the race left open by the earlier get: of two threads that pass
        // that check, only one wins here, and the other returns without a callback.
        if (!sSdkInitializing.compareAndSet(false, true)) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "SDK is currently initializing.");
            return;
        }

        AppContextHolder contextHolder = AppContextHolder.getInstance();
        if (context != null) {
            // Storing the application context lets later AppContextHolder.getContext calls skip
            // the ApplicationUtil lookup.
            contextHolder.context = context.getApplicationContext();
        }
        CommonConstants.loadDeveloperPrimaryDomain(context);
        AdActivityTracker.init(context);
        // The remaining work runs as a light executor task, and nothing in this method resets
        // sSdkInitializing.
        ExecutorManager.executeLight(new ActivityTracker(context,configuration,callback),"sdk-init");
    }
    public static boolean isDoNotTrackStatus(){
        return (boolean) SdkPreferences.doNotTrack.get();
    }

    public static boolean isGDPRConsent(){
        // The in-memory value set by setGDPRConsent takes precedence over the stored preference.
        if (sGdprConsentCache != null) {
            return sGdprConsentCache;
        }
        return (boolean) SdkPreferences.gdprConsent.get();
    }

    public static boolean isGDPRConsentSet() {
        // Returns true once consent has been set in this process or was stored earlier.
        return sGdprConsentCache != null || SdkPreferences.gdprConsent.isSet();
    }

    public static boolean isSdkInitialized(){
        return sSdkInitialized.get();
    }

    private static void runSafeCallback(boolean success, SDKInitCallback callback, ComponentError error) {

        try {
            if (success) {
                callback.onSuccess();
            } else if (error != null) {
                callback.onError(error);
            }
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorFormatter.format("SDK init error=", e));

        }

    }
    public static void safeCallbackOnMainThread(SDKInitCallback cb, boolean success, ComponentError error) {
        if (cb == null) return;

        // Off the main thread the call is reposted to the main Looper and returns at once; on the
        // main thread the callback runs synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new g9_2(success,cb,error,5));
            return;
        }

        try {
            if (success) {
                cb.onSuccess();
            } else if (error != null) {
                cb.onError(error);
            }
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorFormatter.format("SDK init error=", e));

        }
    }

    @Deprecated
    public static void setBrowserAgent(@NonNull final BrowserAgent agent) {
        sBrowserAgent = agent;
        sIsBrowserAgentOverriddenByClient = true;
    }
    public static void setDoNotTrackStatus(boolean status){
        PreferenceWriter.write(SdkPreferences.doNotTrack, status);
    }
    public static void setGDPRConsent(boolean consent){
        // Updates the cache, then the status (1 for true, 2 for false), then the stored
        // preference.
        sGdprConsentCache = consent;
        VallaNiaAds.setGdprStatus(consent);
        PreferenceWriter.write(SdkPreferences.gdprConsent, consent);
    }

    public static void setGdprStatus(boolean isGdpr){
        gdprStatus = isGdpr ? 1 : 2;
    }
}
