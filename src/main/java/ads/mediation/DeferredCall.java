/*
 * Packs a target and up to three arguments into a Runnable so that a call into one of several SDKs
 * can run later, such as on another thread or executor. The int kind is fixed at construction and
 * picks which static or instance method run() calls. Each case casts target, first, second and
 * third to the types that method expects. All fields are final, so the call and its arguments are
 * captured once, and a kind that does not match the stored types fails with ClassCastException
 * only when run() executes.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.aps.shared.util.APSNetworkManager;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.g1_2;
import com.applovin.impl.h2_2;
import com.applovin.impl.i2_2;
import com.applovin.impl.j_2;
import com.applovin.impl.m0_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.r2_2;
import com.applovin.impl.s1_2;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.x2_2;
import com.applovin.sdk.AppLovinAd;
import com.appodeal.ads.AdNetworkInitializationListener;
import com.appodeal.ads.AdObject;
import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.b2_2;
import com.appodeal.ads.m_2;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.n0_2;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.p_2;
import com.appodeal.ads.s5_2;
import com.appodeal.ads.utils.Log;
import com.appsflyer.internal.AFd1zSDK;
import com.appsflyer.internal.AFj1rSDK;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.FormError;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.ironsource.Ca;
import com.ironsource.L2;
import com.ironsource.f3_2;
import com.my.tracker.obfuscated.b3_2;
import com.my.tracker.obfuscated.e0_2;
import com.my.tracker.obfuscated.l2_2;
import com.my.tracker.obfuscated.q2_2;
import com.my.tracker.obfuscated.w0_2;
import com.my.tracker.obfuscated.w1_2;
import com.my.tracker.obfuscated.y2_2;
import com.my.tracker.personalize.PersonalizeApiClient;
import com.my.tracker.personalize.PersonalizeRequest;
import com.my.tracker.personalize.PersonalizeResponse;
import com.vungle.ads.internal.w2_2;
import com.vallania.sdk.base.common.webview.o_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredCall implements Runnable {
    /**
     * Receiver or leading argument of the deferred call, with its type depending on kind. Case 14
     * treats it as a String and case 17 as a ContextProvider, so it is not always the owner of the
     * method.
     */
    public final Object target;
    // Selects which deferred call run() performs.
    public final int kind;
    /**
     * first, second and third hold the remaining arguments in stored order, though several cases
     * pass them to the call in a different order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    // Loads an Appodeal ad object; the last argument is not stored.
    public DeferredCall(AdObject adObject, ContextProvider contextProvider, AdUnitParams adUnitParams, m_2 callback, s5_2 extra) {
        // Fixed to 16 so that run() takes the ad-loading branch, which reads target, first, second
        // and third as the ad object, context provider, unit params and callback.
        this.kind = 16;
        this.target = adObject;
        this.first = contextProvider;
        this.second = adUnitParams;
        this.third = callback;
    }

    /**
     * In this general form the caller supplies kind and must pass objects whose runtime types
     * match the casts in the case that kind selects.
     */
    public DeferredCall(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case returns right after its single call, so no branch falls through into the next.
        switch (this.kind) {
            // Kinds 0 and 1 call overloads of the same a() on a g_2 target; kind 0 passes a File
            // as the first argument and kind 1 passes a String.
            case 0:
                ((com.vallania.sdk.flow.components.video.template.hybrid.g_2) this.target).a((File) this.first, (o_2) this.second, (com.vallania.sdk.flow.components.video.template.hybrid.e_2) this.third);
                return;
            case 1:
                ((com.vallania.sdk.flow.components.video.template.hybrid.g_2) this.target).a((String) this.first, (o_2) this.second, (com.vallania.sdk.flow.components.video.template.hybrid.e_2) this.third);
                return;
            case 2:
                // Three Strings are passed in stored order after the manager itself.
                APSNetworkManager.a((APSNetworkManager) this.target, (String) this.first, (String) this.second, (String) this.third);
                return;
            case 3:
                // Kinds 3 and 4 call two g1_2 helpers that both take an Activity and a Uri and
                // differ only in the object passed second.
                g1_2.c((g1_2) this.target, (AppLovinNativeAdImpl) this.first, (Activity) this.second, (Uri) this.third);
                return;
            case 4:
                g1_2.d((g1_2) this.target, (com.applovin.impl.adview.a) this.first, (Activity) this.second, (Uri) this.third);
                return;
            case 5:
                // The String in first comes before the h2_2 and the JSONObject in this call.
                i2_2.a((i2_2) this.target, (String) this.first, (h2_2) this.second, (JSONObject) this.third);
                return;
            case 6:
                j_2.a((j_2) this.target, (j_2.b_2) this.first, (String) this.second, (String) this.third);
                return;
            case 7:
                // Kinds 7 and 8 both go to MaxFullscreenAdImpl static helpers; kind 7 passes the
                // Activity first, while kind 8 passes two Strings first and the Activity last.
                MaxFullscreenAdImpl.r((MaxFullscreenAdImpl) this.target, (Activity) this.first, (Context) this.second, (com.applovin.impl.i_2) this.third);
                return;
            case 8:
                MaxFullscreenAdImpl.m((MaxFullscreenAdImpl) this.target, (String) this.first, (String) this.second, (Activity) this.third);
                return;
            case 9:
                com.applovin.impl.privacy.cmp.a cmp = (com.applovin.impl.privacy.cmp.a) this.target;
                FormError formError = (FormError) this.first;
                // The call order differs from the stored order: second and third are passed first,
                // then target, then first.
                com.applovin.impl.privacy.cmp.a.f((m0_2) this.second, (com.applovin.impl.privacy.cmp.a.a_2) this.third, cmp, formError);
                return;
            case 10:
                r2_2 fullscreenView = (r2_2) this.target;
                ViewGroup container = (ViewGroup) this.first;
                // container is read from first but passed last, after the Activity and the
                // observer.
                r2_2.c(fullscreenView, (Activity) this.second, (AppLovinFullscreenAdViewObserver) this.third, container);
                return;
            case 11:
                // The Throwable in third is passed through as the last argument.
                s1_2.e((s1_2) this.target, (String) this.first, (String) this.second, (Throwable) this.third);
                return;
            case 12:
                // Two Maps follow a String; they are passed as the stored references.
                EventServiceImpl.b((EventServiceImpl) this.target, (String) this.first, (Map) this.second, (Map) this.third);
                return;
            case 13:
                // The nested c_2 and a types of d_2 come from second and third.
                com.applovin.impl.sdk.d_2.b((com.applovin.impl.sdk.d_2) this.target, (File) this.first, (com.applovin.impl.sdk.d_2.c_2) this.second, (com.applovin.impl.sdk.d_2.a) this.third);
                return;
            case 14:
                // Here target is a String argument, not an object that owns the method, and the
                // ImageView and Uri come last.
                ImageViewUtils.b((String) this.target, (com.applovin.impl.sdk.l) this.first, (ImageView) this.second, (Uri) this.third);
                return;
            case 15:
                // The listener stored in target is passed first, followed by the ad, the ad view
                // and the display error code.
                x2_2.q((AppLovinAdViewEventListener) this.target, (AppLovinAd) this.first, (AppLovinAdView) this.second, (AppLovinAdViewDisplayErrorCode) this.third);
                return;
            case 16:
                AdObject adObject = (AdObject) this.target;
                ContextProvider contextProvider = (ContextProvider) this.first;
                AdUnitParams adUnitParams = (AdUnitParams) this.second;
                m_2 loadCallback = (m_2) this.third;
                // A throwing load does not propagate out of run(). It is logged and turned into a
                // LoadingError reported to the callback's listener.
                try {
                    // Only contextProvider and adUnitParams come from this runnable; the loader f
                    // and the arguments g and h are read from the ad object's own fields.
                    adObject.f.load(contextProvider, adObject.g, adUnitParams, adObject.h);
                } catch (Throwable throwable) {
                    // The listener is taken from the callback's field a and cast to p_2, and this
                    // happens only on failure.
                    p_2 loadListener = (p_2) loadCallback.a;
                    Log.log(throwable);
                    // JSONException maps to IncorrectAdunit and every other Throwable maps to
                    // InternalError, so a NullPointerException thrown inside load is reported as
                    // InternalError.
                    if (throwable instanceof JSONException) {
                        loadListener.a(LoadingError.IncorrectAdunit);
                    } else {
                        loadListener.a(LoadingError.InternalError);
                    }
                }
                return;
            case 17:
                // target is a ContextProvider here, followed by the s5_2, the n0_2 and the
                // initialization listener.
                b2_2.a((ContextProvider) this.target, (s5_2) this.first, (n0_2) this.second, (AdNetworkInitializationListener) this.third);
                return;
            case 18:
                // The Runnable in second is handed to c() as an argument, not run here.
                AFj1rSDK.c((AFj1rSDK) this.target, (Context) this.first, (Runnable) this.second, (AFd1zSDK) this.third);
                return;
            case 19:
                // Forwards to the ExoPlayer dispatcher helper with the listener, media period id
                // and load data.
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) this.target, (MediaSourceEventListener) this.first, (MediaSource.MediaPeriodId) this.second, (MediaLoadData) this.third);
                return;
            case 20:
                FirestoreClient firestoreClient = (FirestoreClient) this.target;
                Query query = (Query) this.first;
                List list = (List) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                // The aggregate query is started through firestoreClient.i, and the task source is
                // completed from both the success listener and the failure listener, each wrapped
                // in its own e_2 built around the same source. run() returns before the query
                // finishes, so results arrive only through the task.
                firestoreClient.i.runAggregateQuery(query, list)
                        .addOnSuccessListener(new com.google.firebase.firestore.core.e_2(taskCompletionSource))
                        .addOnFailureListener(new com.google.firebase.firestore.core.e_2(taskCompletionSource));
                return;
            case 21:
                // The Long in third is passed as the boxed object, after the L2 and f3_2
                // arguments.
                Ca.b((Ca) this.target, (L2) this.first, (f3_2) this.second, (Long) this.third);
                return;
            case 22:
                // second is passed as a boxed Boolean between the q2_2 and the b3_2.
                l2_2.a((l2_2) this.target, (q2_2) this.first, (Boolean) this.second, (b3_2) this.third);
                return;
            case 23:
                // target is an ArrayList here, not the object that owns the method.
                com.my.tracker.obfuscated.m0_2.g((ArrayList) this.target, (String) this.first, (com.my.tracker.obfuscated.m0_2.b_2) this.second, (Context) this.third);
                return;
            case 24:
                // The Context in target is the first argument of the static w0_2.b call.
                w0_2.b((Context) this.target, (y2_2) this.first, (e0_2) this.second, (w1_2) this.third);
                return;
            case 25:
                // Kinds 25 and 26 both call PersonalizeApiClient helpers with a listener and a
                // request; 25 then passes a String and 26 a PersonalizeResponse.
                PersonalizeApiClient.a((PersonalizeApiClient) this.target, (PersonalizeApiClient.OnCompleteListener) this.first, (PersonalizeRequest) this.second, (String) this.third);
                return;
            case 26:
                PersonalizeApiClient.c((PersonalizeApiClient) this.target, (PersonalizeApiClient.OnCompleteListener) this.first, (PersonalizeRequest) this.second, (PersonalizeResponse) this.third);
                return;
            case 27:
                ((com.vallania.sdk.base.common.b_2) this.target).a((com.vallania.sdk.base.common.c_2) this.first, null, (String) this.second, (String) this.third);
                return;
            case 28:
                // The Lazy in third is passed as is, and nothing here forces its value.
                w2_2.a((w2_2) this.target, (Context) this.first, (String) this.second, (Lazy) this.third);
                return;
            // Every kind not listed, including negative values and values above 28, lands here and
            // expects a style d_2 target, a View and two model objects.
            default:
                ((com.vallania.sdk.flow.components.video.template.style.d_2) this.target).a((View) this.first, (com.vallania.sdk.flow.components.video.template.style.model.b_2) this.second, (com.vallania.sdk.flow.components.video.template.style.model.c_2) this.third);
                return;
        }
    }
}
