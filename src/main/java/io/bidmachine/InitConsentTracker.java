/*
 * One class serves several roles chosen by the type field, which decides what holder and data
 * contain and how the callbacks read them. Type 2 wraps tracking URLs and a listener and sends an
 * error event on failure. Type 3 wraps an init config and session id; on success it completes the
 * config, stores the init response and registers its ad networks. Type 4 exposes targeting info
 * and data restrictions. The int constructor makes the type 0 singleton or type 1. loadConsent
 * reads consent values by key and parses the GPP section id string into integers.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.DataRestrictions;
import api.TargetingInfo;
import core.Callback;
import core.Logger2;
import core.Request2;
import core.Utils;
import dispatch.Dispatcher;
import ads3.AdError2;
import prefs.MenuPresenter;
import tracking.TrackEventListener;
import app.util3.AndroidUtilsKt;

import io.bidmachine.protobuf.AdNetwork;
import io.bidmachine.protobuf.InitResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InitConsentTracker implements Callback, InitializationParams {

    /**
     * The consent preference keys; each one has a matching case in loadConsent.
     */
    public static final String[] consentKeys = {

            "IABConsent_SubjectToGDPR",
            "IABTCF_gdprApplies",

            "IABConsent_ConsentString",
            "IABTCF_TCString",
            "IABUSPrivacy_String",

            "IABGPP_HDR_GppString",
            "IABGPP_GppSID"

    };

    public static volatile InitConsentTracker instance;

    /**
     * Double-checked locking: the volatile field makes an instance built inside the lock visible
     * to threads that skip the lock. The singleton always has type 0.
     */
    public static InitConsentTracker getInstance() {
        if (instance == null) {
            synchronized (InitConsentTracker.class) {
                if (instance == null) {
                    instance = new InitConsentTracker(0);
                }
            }
        }
        return instance;
    }

    public final int type;
    /**
     * Its content depends on type: a lock object for the int constructor's default, a binding for
     * type 1, the URL list for type 2, the session id for type 3, or the targeting info for type
     * 4.
     */
    public final Object holder;
    /**
     * Its content depends on type: a map of Request2 by key for the default, the listener for type
     * 2, the Config for type 3, or the restrictions for type 4. It stays null for type 1.
     */
    public Object data;
    /**
     * Null when the GPP section id string is absent, empty, all underscores or fails to parse;
     * otherwise it holds the parts that parsed as integers.
     */
    private List<Integer> gppSectionIds;

    /**
     * Only type 1 gets a special holder and leaves data null. Every other value, including the
     * singleton's 0, gets a plain lock object and an empty map, which removeEntry depends on.
     */
    public InitConsentTracker(int type) {

        this.type = type;
        switch (type) {
            case 1:
                this.holder = new LayoutEndStreamBinding(this, 0);
                break;
            default:
                this.holder = new Object();
                this.data = new HashMap<>();
                break;
        }
    }

    public final void loadConsent(@NonNull SharedPreferences preferences, @Nullable String key) {

        // A null or empty key reads nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        switch (key) {

            case "IABTCF_gdprApplies": {

                int integerValue = AndroidUtilsKt.getIntSafe(

                        preferences,
                        "IABTCF_gdprApplies",
                        -1

                );
                break;
            }

            case "IABUSPrivacy_String": {

                String stringValue = AndroidUtilsKt.getStringSafe(

                        preferences,
                        "IABUSPrivacy_String"

                );
                break;
            }

            case "IABConsent_ConsentString": {

                String stringValue = AndroidUtilsKt.getStringSafe(

                        preferences,
                        "IABConsent_ConsentString"

                );
                break;
            }

            case "IABTCF_TCString": {

                String stringValue = AndroidUtilsKt.getStringSafe(

                        preferences,
                        "IABTCF_TCString"

                );
                break;
            }

            case "IABGPP_HDR_GppString": {

                String stringValue = AndroidUtilsKt.getStringSafe(

                        preferences,
                        "IABGPP_HDR_GppString"

                );
                break;
            }

            case "IABGPP_GppSID": {

                String stringValue = AndroidUtilsKt.getStringSafe(

                        preferences,
                        "IABGPP_GppSID"
                );

                // An absent or empty id string clears the ids instead of leaving an empty list.
                if (TextUtils.isEmpty(stringValue)) {

                    gppSectionIds = null;
                    break;
                }

                try {

                    // Example: "2_7" splits to ["2","7"] and gives [2, 7]; "2__x_7" also gives [2,
                    // 7], because empty and non-numeric parts are dropped.
                    String[] split = stringValue.split("_");
                    // split returns an empty array only when the string is all underscores, such
                    // as "__", since trailing empty parts are removed; that case clears the ids.
                    if (split.length == 0) {

                        gppSectionIds = null;
                        break;
                    }

                    // A string whose parts all fail to parse, such as "x", ends with an empty
                    // list, not null.
                    gppSectionIds = new ArrayList<Integer>();

                    for (String s : split) {

                        // Reading the shared handler keeps the helper class initialised
                        Handler handler = Utils.mainHandler;
                        Integer val;
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                val = Integer.parseInt(s);
                            } catch (Throwable ignored) {
                                val = null;
                            }
                        } else {
                            val = null;
                        }
                        if (val != null) {

                            //noinspection ConstantConditions
                            gppSectionIds.add(val);
                        }
                    }

                } catch (Throwable throwable) {

                    // Any failure while parsing leaves the ids null rather than partly filled.
                    Logger2.log(throwable);
                    gppSectionIds = null;
                }

                break;
            }

            case "IABConsent_SubjectToGDPR": {

                String stringValue = AndroidUtilsKt.getStringSafe(

                        preferences,
                        "IABConsent_SubjectToGDPR"

                );
                if (stringValue != null) {

                    stringValue.equals("1");
                }
                break;
            }

            default:
                break;
        }
    }

    public final void removeEntry(String key) {

        // Locks the holder object that the int constructor creates, so removals on the same
        // instance are serialised; the cast expects the map from that constructor.
        synchronized (holder) {

            Request2 mRequest2 = ((HashMap<String, Request2>) data).remove(key);
        }
    }

    @Override
    public DataRestrictions getDataRestrictions() {

        // Matches the type 4 constructor, whose data is the restrictions object; other types fail
        // this cast.
        return ((DataRestrictionsImpl) data);
    }


    @Override
    public TargetingInfo getTargetingInfo() {

        // Likewise relies on the type 4 holder being the targeting info.
        return ((TargetingInfoImpl) holder);
    }


    @Override
    public boolean isTestMode() {

        // Reads the value from the initializer singleton each time rather than storing it here.
        return BidMachineInitializer.getInstance().testMode;
    }

    @Override
    public void handleResult(Object o) {

        // Failure callback: type 2 reports an error event for its URLs, and every other type
        // expects a Config in data, as the type 3 constructor sets.
        switch (type) {

            case 2:

                AdError2 adError = (AdError2) o;
                // A null error is replaced with a generic one, so the tracking call always
                // receives an AdError2.
                if (adError == null) {

                    adError = AdError2.create("Failed to track URL");
                }

                List urls = ((List) holder);
                TrackEventListener trackEventListener = (TrackEventListener) this.data;

                CreateBroadcastContinuation.trackEvent(urls, trackEventListener, TrackEventType.Error.getActionValue(), adError);
                break;

            default:

                AdError2 error = (AdError2) o;
                Config proto3JsonTime = (Config) this.data;
                // The error itself is not passed on; a MotionType built with the config's
                // dispatcher and 1 is handed to the config's execute.
                proto3JsonTime.execute(new MotionType(proto3JsonTime.dispatcher, 1));
                break;

        }
    }

    @Override
    public void onSuccess(Object o) {

        // Success callback: type 2 ignores the value, and every other type treats it as the init
        // response.
        switch (type) {

            case 2:

                String s = (String) o;
                break;

            default:

                InitResponse response = (InitResponse) o;
                String response2 = (String) holder;
                Config proto3JsonTime = (Config) this.data;

                // The config completes before the response is checked, so it completes even when
                // the response is null.
                proto3JsonTime.complete();
                if (response != null) {
                    Context context = proto3JsonTime.context;
                    // Stores the response as Base64 under "initData" together with the held
                    // session id. A failure here is swallowed, so the handling below still runs.
                    try {
                        byte[] bytes = response.toByteArray();
                        String encodedString = Base64.encodeToString(bytes, Base64.DEFAULT);
                        SharedPreferences sharedPreferences = MenuPresenter.getPreferences(context);
                        AndroidUtilsKt.putStringOrRemove(sharedPreferences, "initData", encodedString);
                        AndroidUtilsKt.putStringOrRemove(MenuPresenter.getPreferences(context), "init_data_session_id", response2);
                    } catch (Exception ignored) {
                    }
                    Dispatcher dispatcher = proto3JsonTime.dispatcher;
                    BidMachineInitializer networksManager = ((BidMachineInitializer) dispatcher.target);
                    // Passes both the current session id from SessionManager and the session id
                    // held by this callback.
                    networksManager.handleInitResponse(SessionManager.get().getSessionId(), response, response2);

                    // Setting extras and registering networks both need the initializer's context,
                    // so both are skipped while it is null.
                    if (networksManager.context != null) {
                        ExtraParamsManager.get().setExtras(networksManager.context, response.getExtras());

                        Context context1 = networksManager.context;
                        List<AdNetwork> adNetworksList = response.getAdNetworksList();
                        if (adNetworksList != null) {
                            for (AdNetwork adNetwork : adNetworksList)
                                NetworkRegistry.registerInitNetwork(context1, adNetwork);
                        }
                    }
                }
                break;
        }
    }

    public InitConsentTracker(TargetingParams targetingParams, DataRestrictionsImpl restrictions) {

        // Type 4 instance: it serves getTargetingInfo and getDataRestrictions.
        this.type = 4;
        this.holder = new TargetingInfoImpl(targetingParams);
        this.data = restrictions;
    }

    public InitConsentTracker(Config config, String sessionId) {

        // Type 3 instance: the init request callback, holding the config to complete and the
        // session id to store.
        this.type = 3;
        this.data = config;
        this.holder = sessionId;
    }

    public InitConsentTracker(ArrayList<String> inventories, TrackEventListener trackEventListener) {

        // Type 2 instance: the URL tracking callback, holding the URLs and the listener that
        // receives error events.
        this.type = 2;
        this.holder = inventories;
        this.data = trackEventListener;
    }
}
