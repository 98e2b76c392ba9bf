/*
 * One class serves many unrelated callback interfaces: billing updates, network results, app-set
 * ID success, activity results, token generation, invocation callbacks, request interceptors and
 * value validators. Most callbacks just forward their input to a single static function. The
 * integer variant, fixed at construction, is read only by the value validator and the interceptor
 * method. One instance per variant is therefore needed wherever those behaviours must differ.
 */
package com.my.tracker.obfuscated;

import android.os.Build;
import android.telephony.CellInfoNr;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pubmatic.sdk.common.network.POBNetworkHandler;
import com.pubmatic.sdk.common.network.POBNetworkResult;
import com.pubmatic.sdk.crashanalytics.POBCrashReporter;
import com.startapp.sdk.internal.qg_2;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;
import com.vallania.sdk.base.network.Networking;

import java.io.IOException;
import java.util.List;

public final class VariantListener implements PurchasesUpdatedListener, CreateBroadcastContinuation, POBNetworkHandler.POBNetworkResultListener, com.startapp.sdk.internal.f3_2, OnSuccessListener, ActivityResults.ActivityResultCallback, INativeTokenGeneratorListener, IInvocationCallbackInvoker, com.vallania.sdk.okhttp3.o_2, com.vallania.sdk.base.network.a1_2, ValueValidator, ListValidator {
    /**
     * Read only by isValid(Object) and a(chain); every other callback ignores it.
     */
    public final int variant;
    public VariantListener(int variant) {
        this.variant = variant;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingresult, List list) {
        DayState.handlePurchasesUpdated(billingresult, list);
    }

    @Override
    public void onResult(POBNetworkResult pobnetworkresult) {
        POBCrashReporter.b(pobnetworkresult);
    }

    @Override
    public void onSuccess(Object obj) {
        qg_2.a((AppSetIdInfo) obj);
    }


    // The variant selects the check applied to the value.
    @Override
    public boolean isValid(Object value) {
        // Variant 21 casts to String and requires the pattern to match: at least one character
        // with no leading or trailing slash, so "a/b" passes and "/a" or "/" fail. Variant 25
        // needs a Double strictly above zero, so 0.0 fails. Every other variant, listed or not,
        // casts to Long and accepts zero and above, so -1 fails. A value of another type throws
        // ClassCastException, and for the numeric variants null throws NullPointerException on
        // unboxing.
        switch (this.variant) {
            case 15:
                return (Long) value >= 0L;
            case 16:
                return (Long) value >= 0L;
            case 17:
                return (Long) value >= 0L;
            case 18:
                return (Long) value >= 0L;
            case 19:
                return (Long) value >= 0L;
            case 20:
                return (Long) value >= 0L;
            case 21:
                return ParsingValidatorsKt.doesMatch((String) value, "^(?!/)(.+)(?<!/)$");
            case 22:
                return (Long) value >= 0L;
            case 23:
                return (Long) value >= 0L;
            case 25:
                return (Double) value > 0.0;
            case 26:
                return (Long) value >= 0L;
            case 27:
                return (Long) value >= 0L;
            case 28:
                return (Long) value >= 0L;
            default:
                return (Long) value >= 0L;
        }
    }

    @Override
    public boolean isValid(List list) {
        // Accepts any non-empty list; an empty list fails.
        return list.size() >= 1;
    }

    @Override
    public void onActivityResult(Object obj) {
        FullScreenWebViewDisplay.J((ActivityResult) obj);
    }

    @Override
    public Object getDefaultToken() {
        return AudioFocusController.defaultToken();
    }

    @Override
    public long getCurrentTime() {
        // Wall-clock milliseconds, which can move backwards if the device clock is changed.
        return System.currentTimeMillis();
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    public static String getSocModel() {
        return Build.SOC_MODEL;
    }

    @Override
    public com.vallania.sdk.okhttp3.p_2 a(com.vallania.sdk.okhttp3.d_2 chain) {
        // Variants 11 and 12 pick the two networking functions; any other variant, including the
        // validator ones, goes to the shared default.
        switch (this.variant) {
            case 11:
                return Networking.a(chain);
            case 12:
                return Networking.b(chain);
            default:
                return com.vallania.sdk.base.network.d1_2.a(chain);
        }
    }

    @Override
    public Object a(com.vallania.sdk.okhttp3.i0_2 request) throws IOException {
        // Passes a fixed label along with the request; any IOException thrown propagates to the
        // caller.
        return com.vallania.sdk.base.network.d1_2.a("TrackingRequest", request);
    }

    @Override
    public void onReady(String str) {
        InMemoryTokenStorage.a(str);
    }

    public static CellInfoNr toCellInfoNr(Object obj) {
        // Unchecked cast: a non-matching object throws ClassCastException, while null is returned
        // as null.
        return (CellInfoNr) obj;
    }
}
